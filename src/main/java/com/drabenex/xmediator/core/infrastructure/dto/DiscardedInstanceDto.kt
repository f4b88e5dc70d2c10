/*
 * An unused instance as uploaded: its name, its eCPM when known, and extras.
 */
package com.drabenex.xmediator.core.infrastructure.dto

internal data class DiscardedInstanceDto(val instanceName: String, val ecpm: Float?, val extras: Map<String, Any?>?)
