package com.drabenex.xmediator.mediation.unity.utils

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.mediation.unity.UnityInitParams
import com.unity3d.ads.UnityAds

/** Starts the SDK with the game id and test flag; the listener resumes [continuation] with the result. */
internal class InitAction {
    fun initialize(context: Context, params: UnityInitParams, continuation: SafeContinuation<Either<AdapterLoadError, Unit>>) {
        UnityAds.initialize(context, params.gameId, params.isTest, InitActionInitializationListener(continuation))
        // Debug mode is applied after initialize has been called.
        UnityAds.setDebugMode(params.isVerbose)
    }
}
