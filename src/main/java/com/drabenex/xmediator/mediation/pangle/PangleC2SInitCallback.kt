/*
 * Turns the Pangle SDK's initialization callback into the result of a suspended call. The network
 * passes an instance to PAGSdk.init. Whichever of fail or success the SDK calls logs under the c2s
 * logger category and resumes the shared SafeContinuation with an Either.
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
import com.drabenex.xmediator.mediation.pangle.utils.c2sLoggerCategory

class PangleC2SInitCallback(private val safeContinuation: SafeContinuation<Either<AdapterLoadError, Unit>>) : PAGSdk.PAGInitCallback {
    override fun fail(code: Int, message: String) {
        XMediatorLogger.error(Category.c2sLoggerCategory()) { "Pangle initialization failed. Code: $code, message: $message" }
        // The SDK's code and message reach only the log, and every failure maps to the same
        // AdapterLoadError.Initialization.
        safeContinuation.resume(error(AdapterLoadError.Initialization))
    }

    override fun success() {
        XMediatorLogger.debug(Category.c2sLoggerCategory()) { "Pangle initialized" }
        safeContinuation.resume(success(Unit))
    }
}
