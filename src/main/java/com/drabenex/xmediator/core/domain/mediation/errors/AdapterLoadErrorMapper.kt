package com.drabenex.xmediator.core.domain.mediation.errors

/** An adapter's load error as an instance result records it. */
internal object AdapterLoadErrorMapper {
    fun toInstanceError(error: AdapterLoadError): String = "${error.code}: ${error.message}"
}
