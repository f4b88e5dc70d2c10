package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.ExitReason
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.model.ExitImportance
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.model.XMediatorApplicationExitInfo
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.repository.AppExitInfoRepository
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Repository for accessing application exit information.
 *
 * This repository provides access to historical process exit information via
 * [ActivityManager.getHistoricalProcessExitReasons]. Results are cached for
 * the lifetime of this repository instance.
 */
@RequiresApi(Build.VERSION_CODES.R)
class AppExitRepository(
    private val application: Application
) : AppExitInfoRepository {
    /**
     * Starts NotCached and becomes Cached on the first find. It never goes back, so
     * ActivityManager is queried at most once per instance.
     */
    private var cacheState: CacheState = CacheState.NotCached

    /**
     * Finds the most recent application exit matching the given exit reasons.
     *
     * The selected exit is cached for the lifetime of this repository instance;
     * later calls return it regardless of the given exit reasons.
     *
     * @param exitReasons The desired exit reasons; null or empty matches any
     * @return The most recent matching exit info, or null if none could be read
     */
    override fun find(exitReasons: Set<ExitReason>?): XMediatorApplicationExitInfo? {
        // A failed read returns an empty list, so null is cached. Later calls then return null
        // without querying again.
        cacheState = when (val state = cacheState) {
            is CacheState.Cached -> state.also { XMediatorLogger.debug(TAG) { cachedMessage(it) } }
            is CacheState.NotCached -> {
                val allExits = queryExitReasons(exitReasons)
                XMediatorLogger.debug(TAG) { foundExitsMessage(allExits) }
                // Picks the latest exit by timestamp. When nothing matches, the only entry is the
                // EMPTY placeholder with timestamp 0, so the result is that placeholder, not null.
                val selectedExit = allExits.maxByOrNull { it.timestamp }
                CacheState.Cached(selectedExit).also { XMediatorLogger.debug(TAG) { selectedExitMessage(selectedExit) } }
            }
        }
        // Every branch of the when above assigns Cached, so this cast cannot fail.
        return (cacheState as CacheState.Cached).value
    }

    /**
     * Retrieves application exit information matching the given exit reasons from ActivityManager.
     *
     * @param exitReasons The desired exit reasons; null or empty matches any
     * @return List of application exit information, a single EMPTY entry if none match,
     * empty list if reading failed
     */
    private fun queryExitReasons(exitReasons: Set<ExitReason>?): List<XMediatorApplicationExitInfo> {
        val am = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return try {
            // A pid of 0 and a maxNum of 0 ask for every recorded exit of this package, not a
            // single process or a capped count.
            am.getHistoricalProcessExitReasons(application.packageName, 0, 0)
                .map(AppExitMapper::toDomain)
                .let { exits ->
                    (
                        if (exitReasons.isNullOrEmpty()) exits
                        else exits.filter { it.reason in exitReasons }
                    ).ifEmpty { listOf(XMediatorApplicationExitInfo(ExitReason.EMPTY, 0, null, ExitImportance.UNKNOWN, 0, null)) }
                }

        } catch (e: SecurityException) {
            // SecurityException is caught apart from other exceptions only to log a different
            // message. Both paths return an empty list.
            XMediatorLogger.warning(TAG) { securityErrorMessage(e) }
            emptyList()
        } catch (e: Exception) {
            XMediatorLogger.warning(TAG) { unexpectedErrorMessage(e) }
            emptyList()
        }
    }

    /**
     * Represents the cache state for exit reasons.
     */
    private sealed class CacheState {
        data object NotCached : CacheState()
        data class Cached(val value: XMediatorApplicationExitInfo?) : CacheState()
    }

    companion object {
        private val TAG = Category("APP-EXIT-REPORTER")

        // region Logging messages
        private fun cachedMessage(cacheState: CacheState) = "Returning cached exit info: ${(cacheState as CacheState.Cached).value}"

        private fun foundExitsMessage(allExits: List<XMediatorApplicationExitInfo>) = "Found ${allExits.size} application exits"

        private fun selectedExitMessage(selectedExit: XMediatorApplicationExitInfo?) = "Selected exit: $selectedExit"

        @JvmStatic
        fun securityErrorMessage(e: SecurityException) =
            "Unable to read historical process exit reasons: ${e.message} / ${e.localizedMessage}"

        private fun unexpectedErrorMessage(e: Exception) = "Unexpected error reading historical process exit reasons: $e"

        // endregion
    }
}
