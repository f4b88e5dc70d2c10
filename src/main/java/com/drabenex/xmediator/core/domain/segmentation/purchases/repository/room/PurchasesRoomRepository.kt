/*
 * Stores purchases through a Room DAO and reads them back as domain objects or as PurchasesReport
 * summaries. It maps Purchase2 to PurchaseEntity2 and back, and maps each entity to stats for a
 * report over a time range, one session or all rows. New purchases are saved with no USD amount;
 * getPurchasesWithoutUsdAmount returns such rows, and updatePurchase later writes the amount for a
 * given id. Every public method logs first and catches any Exception: writes only log the failure,
 * the list read falls back to empty, and report reads return null.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room

import com.drabenex.xmediator.core.domain.segmentation.purchases.Purchase2
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchasesReport
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class PurchasesRoomRepository(
    private val purchasesDao: PurchasesDao
) {
    suspend fun addPurchase(purchase: Purchase2) {
        try {
            XMediatorLogger.info(Category.purchasesRepository) { addPurchaseMessage(purchase) }
            // Arguments are positional apart from the named usdAmount, so their order must match
            // the entity constructor; purchaseTime fills the entity's date slot.
            purchasesDao.insert(
                PurchaseEntity2(
                    purchase.id,
                    purchase.sessionId,
                    purchase.purchaseTime,
                    purchase.amount,
                    purchase.currency,
                    usdAmount = null,
                    purchase.sku,
                    purchase.name
                )
            )
        } catch (e: Exception) {
            // The caller gets no signal that the insert failed, so a lost purchase shows up only
            // in the error log.
            XMediatorLogger.error(Category.purchasesRepository) { addPurchaseErrorMessage(e) }
        }
    }

    suspend fun getPurchasesWithoutUsdAmount(): List<Purchase2> {
        return try {
            XMediatorLogger.debug(Category.purchasesRepository) { purchasesWithoutUsdAmountMessage() }
            // The entity's date goes back into the purchase-time position, and its USD amount is
            // dropped, so the returned Purchase2 mirrors what addPurchase stored.
            purchasesDao.getWithoutUsdAmount()
                .map { entity ->
                    Purchase2(
                        entity.purchaseId,
                        entity.sessionId,
                        entity.date,
                        entity.amount,
                        entity.currency,
                        entity.sku,
                        entity.name
                    )
                }
        } catch (e: Exception) {
            XMediatorLogger.error(Category.purchasesRepository) { purchasesWithoutUsdAmountErrorMessage(e) }
            // An empty list here looks the same to callers as having no pending purchases.
            emptyList()
        }
    }

    /**
     * Rows are matched by purchaseId, the same id that addPurchase stored as the entity's first
     * field.
     */
    suspend fun updatePurchase(purchaseId: String, usdAmount: Double) {
        try {
            XMediatorLogger.info(Category.purchasesRepository) { updatePurchaseMessage(purchaseId, usdAmount) }
            purchasesDao.updateUsdAmount(purchaseId, usdAmount)
        } catch (e: Exception) {
            XMediatorLogger.error(Category.purchasesRepository) { updatePurchaseErrorMessage(purchaseId, e) }
        }
    }

    /**
     * Null means the query or mapping threw; a range with no purchases still gives a report with
     * an empty list.
     */
    suspend fun getReportBetween(from: Long, to: Long): PurchasesReport? {
        return try {
            XMediatorLogger.debug(Category.purchasesRepository) { reportBetweenMessage(from, to) }
            PurchasesReport(
                purchasesDao.getBetween(from, to).map { it.toPurchasesStats() }
            )
        } catch (e: Exception) {
            XMediatorLogger.error(Category.purchasesRepository) { reportErrorMessage(e) }
            null
        }
    }

    /**
     * Same contract as getReportBetween, limited to rows stored with this session id.
     */
    suspend fun getSessionReport(sessionId: String): PurchasesReport? {
        return try {
            XMediatorLogger.debug(Category.purchasesRepository) { reportForSessionMessage(sessionId) }
            PurchasesReport(
                purchasesDao.getBySession(sessionId).map { it.toPurchasesStats() }
            )
        } catch (e: Exception) {
            XMediatorLogger.error(Category.purchasesRepository) { sessionReportErrorMessage(sessionId, e) }
            null
        }
    }

    /**
     * Maps every stored row, so the work grows with the full purchase history.
     */
    suspend fun getLifetimeReport(): PurchasesReport? {
        return try {
            XMediatorLogger.debug(Category.purchasesRepository) { lifetimeReportMessage() }
            PurchasesReport(
                purchasesDao.getAll().map { it.toPurchasesStats() }
            )
        } catch (e: Exception) {
            XMediatorLogger.error(Category.purchasesRepository) { lifetimeReportErrorMessage(e) }
            null
        }
    }

    /**
     * Builds the log text for the methods above; error messages add the exception to a fixed
     * prefix.
     */
    private companion object {
        fun addPurchaseMessage(purchase: Purchase2) = "Adding purchase: $purchase"

        fun addPurchaseErrorMessage(e: Exception) = formatError(e, "Error adding purchase: ")

        fun purchasesWithoutUsdAmountMessage() = "Getting purchases without usd amount"

        fun purchasesWithoutUsdAmountErrorMessage(e: Exception) = formatError(e, "Error getting purchases without usd amount: ")

        fun updatePurchaseMessage(purchaseId: String, usdAmount: Double) = "Updating purchase $purchaseId with usd amount: $usdAmount"

        fun updatePurchaseErrorMessage(purchaseId: String, e: Exception) = formatError(e, "Error updating purchase $purchaseId with usd amount: ")

        fun reportBetweenMessage(from: Long, to: Long) = "Getting report from $from to $to"

        fun reportErrorMessage(e: Exception) = formatError(e, "Error getting report: ")

        fun reportForSessionMessage(sessionId: String) = "Getting report for session $sessionId"

        fun sessionReportErrorMessage(sessionId: String, e: Exception) = formatError(e, "Error getting report for session $sessionId: ")

        fun lifetimeReportMessage() = "Getting lifetime report"

        fun lifetimeReportErrorMessage(e: Exception) = formatError(e, "Error getting lifetime report: ")

        /**
         * String plus an Exception uses its toString, which usually gives the class name and
         * message, for example "Error getting report: java.lang.IllegalStateException: closed".
         */
        fun formatError(e: Exception, prefix: String) = prefix + e
    }
}
