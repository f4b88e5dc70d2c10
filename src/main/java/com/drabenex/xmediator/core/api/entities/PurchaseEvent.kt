package com.drabenex.xmediator.core.api.entities

/** A purchase the app reports to the SDK: what was bought (sku, name) and for how much. */
data class PurchaseEvent(
    val amount: Double,
    val currency: String,
    val sku: String,
    val name: String?
)
