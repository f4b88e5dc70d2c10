package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import java.lang.ref.WeakReference

/** A network SDK that the core initializes once with the parameters of the init response. */
interface InitializableNetwork {
    suspend fun initialize(
        adapterInitData: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit>

    suspend fun isInitialized(adapterInitData: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean>
}
