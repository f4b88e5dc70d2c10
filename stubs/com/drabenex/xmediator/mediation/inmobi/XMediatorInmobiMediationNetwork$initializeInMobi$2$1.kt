// Shrinker-made name of the InMobi adapter's init listener, as the kind-switch classes name it:
// it resumes the waiting initialize and records the params once InMobi is up.
package com.drabenex.xmediator.mediation.inmobi

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.utils.loggerCategory
import com.inmobi.sdk.SdkInitializationListener

internal class `XMediatorInmobiMediationNetwork$initializeInMobi$2$1`(
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
    private val network: XMediatorInmobiMediationNetwork,
    private val initParams: InMobiInitParams,
) : SdkInitializationListener {
    override fun onInitializationComplete(error: Error?) {
        if (error != null) {
            XMediatorLogger.error(Category.loggerCategory) { "InMobi initialization failed: $error" }
            continuation.resume(AdapterLoadError.Initialization.error())
        } else {
            network.singleInit.params = initParams
            continuation.resume(Unit.success())
        }
    }
}
