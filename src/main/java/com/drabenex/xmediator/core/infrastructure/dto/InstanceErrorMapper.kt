/*
 * Turns a load-result entry into the uploaded InstanceDto, copying the instance id, name, duration
 * and error one field at a time.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult

/** One tried instance of a load as uploaded. */
internal data class InstanceDto(val id: String, val name: String, val duration: Long, val error: String?)

internal object InstanceErrorMapper {
    fun map(entry: InstanceResult.LoadResultEntry) = InstanceDto(entry.instanceId, entry.name, entry.duration, entry.error)
}
