package com.drabenex.xmediator.core.domain.segmentation.purchases

/** The purchases of a period, one payment each. */
data class PurchasesReport(val payments: List<Payment>) {
    data class Payment(val amount: Double, val currency: String, val usdAmount: Double?)
}
