/*
 * Bridges Ogury's start callback to a suspended initialize call. The network creates one listener
 * for each start, and whichever callback fires resumes the shared continuation with failure or
 * success. On success the init params are recorded in the network first, so isInitialized can
 * compare later requests against them.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.loggerCategory
import com.ogury.core.OguryError
import com.ogury.sdk.OguryOnStartListener

internal class InitStartListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
    private val network: XMediatorOguryMediationNetwork,
    private val params: OguryInitParams
) : OguryOnStartListener {

    override fun onFailed(error: OguryError) {
        // The Ogury error reaches only the log; callers get the generic Initialization error.
        XMediatorLogger.error(Category.loggerCategory) { error.toString() }
        continuation.resume(error(AdapterLoadError.Initialization))
    }

    override fun onStarted() {
        XMediatorLogger.info(Category.loggerCategory) { "Ogury started" }
        // Stored before resuming, so code that runs after initialize returns already sees the
        // recorded asset key.
        network.initParams.setValue(params)
        continuation.resume(success(Unit))
    }
}
