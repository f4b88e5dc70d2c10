/*
 * Bridges Vungle SDK initialization to a suspended caller. onSuccess resumes the SafeContinuation
 * with a Unit success, and onError resumes it with an AdapterLoadError that keeps the SDK's error
 * details. The continuation is the only state this class holds.
 */
package com.drabenex.xmediator.mediation.vungle

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleError

internal class VungleInitializationListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
) : InitializationListener {

    override fun onError(vungleError: VungleError) {
        XMediatorLogger.error(Category.loggerCategory) {
            "Initialization failed code: ${vungleError.code}, message: ${vungleError.localizedMessage}"
        }

        // The SDK code and localized message are copied into RequestFailed. The caller can then
        // tell one init failure from another without reading the log.
        val adapterError = AdapterLoadError.RequestFailed(
            adapterCode = vungleError.code,
            reason = vungleError.localizedMessage,
        )
        continuation.resume(error(adapterError))
    }

    override fun onSuccess() {
        continuation.resume(success(Unit))
    }
}
