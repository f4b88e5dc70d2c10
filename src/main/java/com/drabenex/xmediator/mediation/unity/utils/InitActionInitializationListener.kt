/*
 * Turns the Unity Ads initialization callbacks into a result for a suspended caller. On completion
 * it resumes the continuation with success. On failure it logs the Unity error kind and message,
 * then resumes with the generic `Initialization` error. The specific Unity error therefore appears
 * only in the log.
 */
package com.drabenex.xmediator.mediation.unity.utils

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

internal class InitActionInitializationListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
) : IUnityAdsInitializationListener {

    override fun onInitializationComplete() {
        continuation.resume(Unit.success())
    }

    override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String) {
        XMediatorLogger.error(Category.loggerCategory) { "Initialization error: $error, $message" }
        continuation.resume(AdapterLoadError.Initialization.error())
    }
}
