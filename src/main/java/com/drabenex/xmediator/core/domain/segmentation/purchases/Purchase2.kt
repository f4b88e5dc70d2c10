package com.drabenex.xmediator.core.domain.segmentation.purchases

/** A purchase the app reported, made in session [sessionId] at [purchaseTime] (ms). */
data class Purchase2(
    val id: String,
    val sessionId: String,
    val purchaseTime: Long,
    val amount: Double,
    val currency: String,
    val sku: String,
    val name: String?,
)
