package com.drabenex.xmediator.core.api.entities

/** The bids of the prebidding step that precedes a waterfall. */
data class PrebiddingResults(val bids: List<String> = emptyList())
