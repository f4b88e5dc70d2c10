/*
 * Maps an ad type to its format string; a null type gives null.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal object AdFormatMapper {
    fun map(format: AdType?): String? = format?.value
}
