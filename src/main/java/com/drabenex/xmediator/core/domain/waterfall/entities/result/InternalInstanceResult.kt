package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdapterRequest

/** What one instance of a resolved waterfall came to: not tried, failed, or the winner. */
sealed class InternalInstanceResult {
    abstract val info: InstanceInformation

    fun instanceInformation() = info

    data class Pending(override val info: InstanceInformation) : InternalInstanceResult()

    /** [duration]: until the waterfall moved on; [latency]: of a failure reported later than that. */
    data class FailureResult(
        override val info: InstanceInformation,
        val duration: Long,
        val error: InstanceError,
        val latency: Long?,
    ) : InternalInstanceResult()

    data class InstanceSuccess(
        override val info: InstanceInformation,
        val adRequest: AdapterRequest,
        val duration: Long,
    ) : InternalInstanceResult() {
        val networkEcpm: Float get() = adRequest.ecpm
        val cpm: Float get() = adRequest.ecpm
        val ecpm: Float get() = adRequest.ecpm
        val res: AdapterRequest get() = adRequest
        // The names a fullscreen's event sync logs the instance by.
        val instance: AdapterRequest get() = adRequest
        val mediation: AdNetworkType get() = adRequest.adNetworkType
        fun adNetworkName(): String = adRequest.adapterName
    }
}
