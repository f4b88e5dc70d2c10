package com.drabenex.xmediator.core.api.entities

/** One impression: where it was shown, by which network, and what it earned. */
data class ImpressionData(
    val placementId: String,
    val adFormat: String,
    val adNetwork: String?,
    val mediation: String?,
    val revenue: Double?,
    val adSpace: String? = null,
)
