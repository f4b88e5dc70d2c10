package com.drabenex.xmediator.core.infrastructure.dto

/** The user as the events report it; [installDate] in seconds. */
internal data class UserPropertiesDto(
    val id: String?,
    val installDate: Long?,
    val numPurchases: Int?,
    val totalSpent: Double?,
    val currency: String?,
    val customProperties: Map<String, Any>,
)
