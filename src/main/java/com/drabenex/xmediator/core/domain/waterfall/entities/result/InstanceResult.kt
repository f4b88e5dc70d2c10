package com.drabenex.xmediator.core.domain.waterfall.entities.result

/** One tried instance of a load as the batch events report it: its network, how long it took, and its error. */
sealed class InstanceResult {
    data class LoadResultEntry(
        val instanceId: String,
        val name: String,
        val duration: Long,
        val error: String?,
    ) : InstanceResult()

    companion object {
        /** Null for an instance that was not tried. */
        fun from(result: InternalInstanceResult): InstanceResult? = when (result) {
            is InternalInstanceResult.Pending -> null
            is InternalInstanceResult.FailureResult -> LoadResultEntry(result.info.instanceId, result.info.name, result.duration, result.error.message)
            is InternalInstanceResult.InstanceSuccess -> LoadResultEntry(result.info.instanceId, result.info.name, result.duration, null)
        }
    }
}
