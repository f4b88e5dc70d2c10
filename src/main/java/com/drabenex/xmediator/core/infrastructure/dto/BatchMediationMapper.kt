/*
 * Builds an upload's adFormatInfo map with the ad type's value under "type"; a null type gives
 * null.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal object BatchMediationMapper {
    fun mapAdFormatInfo(format: AdType?): Map<String, Any?>? = format?.let { mapOf("type" to it.value) }
}
