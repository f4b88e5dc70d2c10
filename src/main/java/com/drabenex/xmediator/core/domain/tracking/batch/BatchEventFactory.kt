/*
 * Builds a BatchEventItem from an event's type and payload. Each item gets a fresh id and the
 * current time. The app id, user properties, consent and lifetime stats come from providers read
 * at that moment, while the device brand and device info are fixed when the factory is built.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.consent.ConsentStatus
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.tracking.AdEventType
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent
import com.drabenex.xmediator.core.infrastructure.providers.RandomIdGenerator

/** Makes a batch event of an event's payload, with the app, user, consent and lifetime stats it happens under. */
internal class BatchEventFactory(
    private val appId: () -> String,
    private val deviceBrand: String?,
    private val deviceInfo: Map<String, Any?>,
    private val userProperties: () -> UserProperties,
    private val consent: suspend () -> ConsentStatus,
    private val lifetimeStats: () -> TrackingEvent,
    private val timeProvider: TimeProvider,
    private val idGenerator: RandomIdGenerator,
) {
    /**
     * Every provider is called on each create, so two events made at different times can carry
     * different consent or user properties. The notification field is always null here.
     */
    suspend fun create(placementID: String?, eventType: AdEventType, payload: BatchEventKind) = BatchEventItem(
        id = idGenerator.generateId(),
        type = eventType,
        kind = payload,
        time = timeProvider.currentTimeMillis(),
        appId = appId(),
        deviceBrand = deviceBrand,
        userProperties = userProperties(),
        deviceInfo = deviceInfo,
        consent = consent(),
        lifetimeStats = lifetimeStats(),
        notification = null,
    )
}
