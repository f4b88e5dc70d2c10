/*
 * Implements WaterfallResultDao by forwarding every call, with arguments unchanged, to the wrapped
 * DAO through safeCall or unitSafeCall. Methods returning Unit use unitSafeCall. Methods with
 * results give safeCall a default that fits the return type: an empty list for list queries, null
 * for the nullable lookups and 0L for the count. The class keeps no state of its own, so its calls
 * need no order.
 */
package com.drabenex.xmediator.core.infrastructure.room

import com.drabenex.xmediator.core.utils.safeCall
import com.drabenex.xmediator.core.utils.unitSafeCall

/**
 * The wrapped DAO does all the actual work and is the only field.
 */
internal class SafeWaterfallResultDao(private val waterfallResultsDao: WaterfallResultDao) : WaterfallResultDao {

    override suspend fun addResult(waterfallResult: WaterfallResult) {
        unitSafeCall { waterfallResultsDao.addResult(waterfallResult) }
    }

    override suspend fun deleteOutdatedResults(daysBack: Int, currentTime: Long) {
        unitSafeCall { waterfallResultsDao.deleteOutdatedResults(daysBack, currentTime) }
    }

    /**
     * If safeCall returns its default, callers get an empty list, which looks the same as a query
     * that matched nothing.
     */
    override suspend fun getEcpmsById(id: String, daysBack: Long): List<Float> {
        return safeCall(defaultValue = emptyList()) {
            waterfallResultsDao.getEcpmsById(id, daysBack)
        }
    }

    override suspend fun getResultsPreviousSessions(
        lifecycleId: String,
        lastSessionCount: Long,
        pastApplicationPeriod: Int
    ): List<WaterfallResultItem> {
        return safeCall(defaultValue = emptyList()) {
            waterfallResultsDao.getResultsPreviousSessions(lifecycleId, lastSessionCount, pastApplicationPeriod)
        }
    }

    override suspend fun deleteOutdatedImpression(daysBack: Int, currentTime: Long) {
        unitSafeCall { waterfallResultsDao.deleteOutdatedImpression(daysBack, currentTime) }
    }

    /**
     * The delegate's return type also allows null, so a null result does not show whether the
     * default was used.
     */
    override suspend fun getLastSessionCount(): Long? {
        return safeCall(defaultValue = null) {
            waterfallResultsDao.getLastSessionCount()
        }
    }

    override suspend fun getTimestampLastCall(lifecycleId: String): Long? {
        return safeCall(defaultValue = null) {
            waterfallResultsDao.getTimestampLastCall(lifecycleId)
        }
    }

    override suspend fun getResultsCurrentSessions(
        lifecycleId: String,
        lastSessionCount: Long,
        pastApplicationPeriod: Int
    ): List<WaterfallResultItem> {
        return safeCall(defaultValue = emptyList()) {
            waterfallResultsDao.getResultsCurrentSessions(lifecycleId, lastSessionCount, pastApplicationPeriod)
        }
    }

    override suspend fun getLastResults(lifecycleId: String, sessions: Int): List<WaterfallResultItem> {
        return safeCall(defaultValue = emptyList()) {
            waterfallResultsDao.getLastResults(lifecycleId, sessions)
        }
    }

    /**
     * The arguments come in the order pastApplicationPeriod then lifecycleId, unlike the other
     * lifecycle queries. A 0L default looks the same as a real count of zero.
     */
    override suspend fun getLifecycleCount(pastApplicationPeriod: Long, lifecycleId: String): Long {
        return safeCall(defaultValue = 0L) {
            waterfallResultsDao.getLifecycleCount(pastApplicationPeriod, lifecycleId)
        }
    }
}
