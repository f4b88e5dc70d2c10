package com.drabenex.xmediator.core.infrastructure.dto.notification

/** The app's notifications shown, by ad type, as the events report them. */
internal data class NotificationDto(val adTypes: Map<String, AdTypeStatusDto>) {
    object NotificationDtoFactory {
        fun map(notification: Map<String, Int>?) = notification?.let { NotificationDto(it.mapValues { (_, count) -> AdTypeStatusDto(count) }) }
    }
}
