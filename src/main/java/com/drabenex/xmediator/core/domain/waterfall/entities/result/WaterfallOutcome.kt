/*
 * Records how one waterfall instance's load ended, as one of two shapes: a success with the
 * adapter's load info and the loaded ad, or a failure with the adapter's error. Both keep the
 * instance's resolution info and elapsed milliseconds, so a caller can identify and time any
 * outcome without checking its kind.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstanceResolutionInfo

/** How the load of one waterfall instance ended, [durationMs] after it started. */
sealed class WaterfallOutcome {
    abstract val resolutionInfo: WaterfallInstanceResolutionInfo
    abstract val durationMs: Long

    data class SuccessAdapterResult(
        override val resolutionInfo: WaterfallInstanceResolutionInfo,
        override val durationMs: Long,
        val loadInfo: AdapterLoadInfo,
        val loadable: Loadable,
    ) : WaterfallOutcome() {
        /**
         * Builds the success entry from the resolution info and the duration alone; loadInfo and
         * loadable are not passed to it.
         */
        fun toInstanceSuccess() = InternalInstanceResult.InstanceSuccess(
            resolutionInfo.toInstanceInformation(), resolutionInfo.adapterConfiguration, durationMs,
        )
    }

    data class WaterfallFailure(
        override val resolutionInfo: WaterfallInstanceResolutionInfo,
        override val durationMs: Long,
        val error: AdapterLoadError,
    ) : WaterfallOutcome()
}
