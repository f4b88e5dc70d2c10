// Shrinker-made name of the Moloco adapter's init listener, as the kind-switch classes name it: it
// hands the status to the readable MolocoInitListener.
package com.drabenex.xmediator.mediation.moloco

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.mediation.moloco.entities.MolocoInitParams
import com.moloco.sdk.publisher.MolocoInitStatus
import com.moloco.sdk.publisher.MolocoInitializationListener

internal class a_2(
    private val network: XMediatorMolocoMediationNetwork,
    initParams: MolocoInitParams,
    private val kind: Int,
    continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
) : MolocoInitializationListener {
    private val listener = MolocoInitListener(initParams, continuation)

    override fun onMolocoInitializationStatus(status: MolocoInitStatus) = listener.onMolocoInitializationStatus(status)
}
