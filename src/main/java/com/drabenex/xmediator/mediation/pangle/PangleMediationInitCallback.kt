/*
 * Adapts the Pangle SDK's initialization callback for the mediation network, so the suspended
 * initialize call can return a result. When PAGSdk.init reports fail or success, the callback logs
 * under the mediation logger category and resumes the SafeContinuation it was built with.
 */
package com.drabenex.xmediator.mediation.pangle

import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.mediationLoggerCategory

class PangleMediationInitCallback(private val safeContinuation: SafeContinuation<Either<AdapterLoadError, Unit>>) : PAGSdk.PAGInitCallback {
    override fun fail(code: Int, message: String) {
        XMediatorLogger.error(Category.mediationLoggerCategory()) { "Pangle initialization failed. Code: $code, message: $message" }
        // Code and message are logged but not passed on, so callers cannot tell one SDK failure
        // from another.
        safeContinuation.resume(error(AdapterLoadError.Initialization))
    }

    override fun success() {
        XMediatorLogger.debug(Category.mediationLoggerCategory()) { "Pangle initialized" }
        safeContinuation.resume(success(Unit))
    }
}
