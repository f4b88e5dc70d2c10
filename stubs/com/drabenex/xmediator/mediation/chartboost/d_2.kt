// Shrinker-made name of the Chartboost adapter's start callback, as the kind-switch classes name
// it: a null error is success; any error becomes an Initialization error.
package com.drabenex.xmediator.mediation.chartboost

import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.events.StartError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.chartboost.utils.loggerCategoryOf

internal class d_2(private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>) : StartCallback {
    override fun onStartCompleted(startError: StartError?) {
        if (startError == null) {
            continuation.resume(Unit.success())
        } else {
            XMediatorLogger.warning(Category.loggerCategoryOf) { "Chartboost start failed: $startError" }
            continuation.resume(AdapterLoadError.Initialization.error())
        }
    }
}
