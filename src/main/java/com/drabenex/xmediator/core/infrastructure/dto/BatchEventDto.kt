package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.infrastructure.dto.notification.NotificationDto

/** The app, user and device state an event happened in; [ts] is how long before the upload it happened (ms). */
internal data class BatchEventDto(
    val appId: String,
    val sdkType: String,
    val ts: Long,
    val brand: String?,
    val user: UserPropertiesDto,
    val device: Map<String, Any?>,
    val consents: PrivacyConsentDto,
    val lifetimeStats: LifetimeStatsDto,
    val push: NotificationDto?,
)
