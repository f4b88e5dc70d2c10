/*
 * Read-only contract for purchase reports covering a time range, a single session or the whole
 * lifetime. Every result may be null.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases

internal interface PurchaseReportService {
    suspend fun getReportBetween(from: Long, to: Long): PurchasesReport?
    suspend fun getSessionReport(sessionId: String): PurchasesReport?
    suspend fun getLifetimeReport(): PurchasesReport?
}
