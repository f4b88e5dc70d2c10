package com.drabenex.xmediator.core.api.entities

/** A point where the app could show an ad (placement and ad format), reported whether or not one shows. */
data class AdOpportunityEvent(
    val placementId: String,
    val adType: String
)
