package com.drabenex.xmediator.core.domain.tracking

/**
 * When the batch notifier sends its pending events: at once for an event of [eventTypes] (banners
 * aside when [filterBanners]), else every [batchSize] events, or [idleMillis] after the first unsent one.
 */
internal data class ParameterMap(
    val eventTypes: Set<AdEventType>,
    val filterBanners: Boolean,
    val batchSize: Int,
    val idleMillis: Long,
)
