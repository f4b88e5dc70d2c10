package com.drabenex.xmediator.core.infrastructure.dto

/** The device as the events report it. */
internal object TrackingDtoFactory {
    fun map(deviceInfo: Map<String, Any?>): Map<String, Any?> = deviceInfo
}
