package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room

import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchasesReport

/** A row of the purchases table; [usdAmount] stays null until the backend converts the amount. */
data class PurchaseEntity2(
    val purchaseId: String,
    val sessionId: String,
    val date: Long,
    val amount: Double,
    val currency: String,
    val usdAmount: Double?,
    val sku: String,
    val name: String?,
)

internal fun PurchaseEntity2.toPurchasesStats() = PurchasesReport.Payment(amount, currency, usdAmount)
