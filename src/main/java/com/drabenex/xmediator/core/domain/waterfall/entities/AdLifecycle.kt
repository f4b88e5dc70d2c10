package com.drabenex.xmediator.core.domain.waterfall.entities

/** One ad of a placement from its load on: [id] ties its waterfall requests, phases and events together. */
data class AdLifecycle(val id: String, val placementId: String)
