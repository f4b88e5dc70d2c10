/*
 * Hands the result of an IronSource ads SDK initialization back to a suspended caller through a
 * SafeContinuation. On success it stores the parameters used for that init on the initializer and
 * resumes with a success value. On failure it logs the SDK error and resumes with an
 * initialization error, leaving the initializer's stored parameters as they were.
 */
package com.drabenex.xmediator.mediation.ironsource.init

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.IronSourceInitParams
import com.drabenex.xmediator.mediation.ironsource.utils.toLoggerCategory
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.InitListener

internal class IronSourceInitListener(
    private val initializer: IronSourceInitializer,
    private val initParams: IronSourceInitParams,
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>
) : InitListener {

    override fun onInitSuccess() {
        XMediatorLogger.info(
            Category.toLoggerCategory()
        ) {
            "Initialization succeeded"
        }
        // Assigned before resume, so once the awaiting caller continues, the initializer already
        // holds these params.
        initializer.initParams = initParams
        continuation.resume(Unit.success())
    }

    override fun onInitFailed(error: IronSourceError) {
        XMediatorLogger.error(
            Category.toLoggerCategory()
        ) {
            "Error initializing - $error"
        }
        continuation.resume(AdapterLoadError.Initialization.error())
    }
}
