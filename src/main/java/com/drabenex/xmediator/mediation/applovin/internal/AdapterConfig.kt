package com.drabenex.xmediator.mediation.applovin.internal

/** A MAX waterfall instance's settings, as [AdapterConfigParser] reads them from its parameters. */
internal data class AdapterConfig(
    val adUnitId: String,
    val slotId: String?,
    val adSpace: String?,
    val antiFlickering: Boolean,
    val autoRefreshEnable: Boolean,
    val extraLoadParams: Map<String, String>,
)
