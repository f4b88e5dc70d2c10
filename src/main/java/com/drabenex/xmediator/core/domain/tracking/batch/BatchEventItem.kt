package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.consent.ConsentStatus
import com.drabenex.xmediator.core.domain.tracking.AdEventType
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent

/**
 * One tracked event and the app, user and device state at its [time]. Events are ordered by time,
 * then id, so a batch keeps the order they happened in.
 */
internal data class BatchEventItem(
    val id: String,
    val type: AdEventType,
    val kind: BatchEventKind,
    val time: Long,
    val appId: String,
    val deviceBrand: String?,
    val userProperties: UserProperties,
    val deviceInfo: Map<String, Any?>,
    val consent: ConsentStatus,
    val lifetimeStats: TrackingEvent,
    val notification: Map<String, Int>?,
) : Comparable<BatchEventItem> {
    override fun compareTo(other: BatchEventItem) = compareValuesBy(this, other, { it.time }, { it.id })
}
