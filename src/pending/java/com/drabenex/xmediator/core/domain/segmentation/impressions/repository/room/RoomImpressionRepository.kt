/*
 * Stores ad impressions through ImpressionDao and answers filtered aggregate queries about them.
 * Writes copy an ImpressionData2 into an ImpressionEntity. Reads turn a set of ImpressionFilters
 * into the nullable and list arguments of dao.aggregate. Every DAO call is wrapped in try/catch: a
 * failure is logged as a warning under ImpressionLogTags.tag, and reads return a zero of their
 * result type, so no exception from the DAO reaches the caller. The class holds no state beyond
 * the dao, and its methods need no particular calling order.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room

import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionData2
import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionFilters
import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionRepository
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class RoomImpressionRepository(
    private val dao: ImpressionDao
): ImpressionRepository {

    /**
     * Each field is copied one to one, except that the ad type is stored as adType.value rather
     * than as the AdType itself. A failed insert is only logged, so the caller cannot tell whether
     * the row was written.
     */
    suspend fun addImpression(impressionData: ImpressionData2) {
        try {
            val entity = ImpressionEntity(
                placementId = impressionData.placement,
                providerId = impressionData.provider,
                timestamp = impressionData.timestamp,
                ecpm = impressionData.ecpm,
                adType = impressionData.adType.value,
                viewingTime = impressionData.viewingTime,
                duration = impressionData.duration,
            )
            dao.insert(entity)
        } catch (e: Exception) {
            XMediatorLogger.warning(category = ImpressionLogTags.tag) {
                addImpressionErrorMessage(e)
            }
        }
    }

    override suspend fun getImpressionsCount(
        activeFilters: Set<ImpressionFilters>
    ): Int {
        return try {
            // Only the first filter of each kind is used: if the set holds two PlacementFilters,
            // whichever the set yields first wins and the other is ignored. A missing placement or
            // time-range filter becomes null, while a missing ad-type or segment filter becomes an
            // empty list.
            val placementFilter = activeFilters.filterIsInstance<ImpressionFilters.PlacementFilter>().firstOrNull()?.placementId
            val timeRangeFilter = activeFilters.filterIsInstance<ImpressionFilters.TimeRangeFilter>().firstOrNull()
            // Ad types are reduced to their value, the same form addImpression stores, so
            // filtering compares like with like.
            val adTypeFilters = activeFilters.filterIsInstance<ImpressionFilters.AdTypeFilter>().firstOrNull()?.adTypes?.map { it.value } ?: emptyList()
            val segmentationFilter = activeFilters.filterIsInstance<ImpressionFilters.SegmentFilter>().firstOrNull()?.segments?.toList() ?: emptyList()
            // Each list is passed together with its size. For example, an AdTypeFilter with two ad
            // types yields a two-element list and adTypesCount 2, while no AdTypeFilter yields an
            // empty list and adTypesCount 0.
            dao.aggregate(
                placementId = placementFilter,
                startTime = timeRangeFilter?.startTimestamp,
                endTime = timeRangeFilter?.endTimestamp,
                adTypes = adTypeFilters,
                adTypesCount = adTypeFilters.size,
                segments = segmentationFilter,
                segmentsCount = segmentationFilter.size
            ).toInt()
        } catch (e: Exception) {
            XMediatorLogger.warning(category = ImpressionLogTags.tag) {
                impressionsCountErrorMessage(e)
            }
            // This fallback looks the same as a real empty result, so callers cannot tell a failed
            // query from one that matched no impressions.
            0
        }
    }

    /**
     * Builds exactly the same arguments as getImpressionsCount and calls the same dao.aggregate.
     * Only the Double conversion of the result, the fallback and the logged message differ.
     */
    override suspend fun getAverageEcpm(
        activeFilters: Set<ImpressionFilters>
    ): Double {
        return try {
            val placementFilter = activeFilters.filterIsInstance<ImpressionFilters.PlacementFilter>().firstOrNull()?.placementId
            val timeRangeFilter = activeFilters.filterIsInstance<ImpressionFilters.TimeRangeFilter>().firstOrNull()
            val adTypeFilters = activeFilters.filterIsInstance<ImpressionFilters.AdTypeFilter>().firstOrNull()?.adTypes?.map { it.value } ?: emptyList()
            val segmentationFilter = activeFilters.filterIsInstance<ImpressionFilters.SegmentFilter>().firstOrNull()?.segments?.toList() ?: emptyList()
            dao.aggregate(
                placementId = placementFilter,
                startTime = timeRangeFilter?.startTimestamp,
                endTime = timeRangeFilter?.endTimestamp,
                adTypes = adTypeFilters,
                adTypesCount = adTypeFilters.size,
                segments = segmentationFilter,
                segmentsCount = segmentationFilter.size
            ).toDouble()
        } catch (e: Exception) {
            XMediatorLogger.warning(category = ImpressionLogTags.tag) {
                averageEcpmErrorMessage(e)
            }
            // A failure yields 0.0, which callers see as an average of zero rather than as an
            // error.
            0.0
        }
    }

    /**
     * Shares its argument building and its dao.aggregate call with the other read methods. It
     * differs only in converting the result to Double and in the message it logs.
     */
    override suspend fun getSumEcpm(
        activeFilters: Set<ImpressionFilters>
    ): Double {
        return try {
            val placementFilter = activeFilters.filterIsInstance<ImpressionFilters.PlacementFilter>().firstOrNull()?.placementId
            val timeRangeFilter = activeFilters.filterIsInstance<ImpressionFilters.TimeRangeFilter>().firstOrNull()
            val adTypeFilters = activeFilters.filterIsInstance<ImpressionFilters.AdTypeFilter>().firstOrNull()?.adTypes?.map { it.value } ?: emptyList()
            val segmentationFilter = activeFilters.filterIsInstance<ImpressionFilters.SegmentFilter>().firstOrNull()?.segments?.toList() ?: emptyList()
            dao.aggregate(
                placementId = placementFilter,
                startTime = timeRangeFilter?.startTimestamp,
                endTime = timeRangeFilter?.endTimestamp,
                adTypes = adTypeFilters,
                adTypesCount = adTypeFilters.size,
                segments = segmentationFilter,
                segmentsCount = segmentationFilter.size
            ).toDouble()
        } catch (e: Exception) {
            XMediatorLogger.warning(category = ImpressionLogTags.tag) {
                sumEcpmErrorMessage(e)
            }
            0.0
        }
    }

    /**
     * Uses the same filter-to-argument mapping and the same dao.aggregate call as the other reads.
     * The result is converted to Double, with 0.0 on failure.
     */
    override suspend fun getAverageViewingTime(
        activeFilters: Set<ImpressionFilters>
    ): Double {
        return try {
            val placementFilter = activeFilters.filterIsInstance<ImpressionFilters.PlacementFilter>().firstOrNull()?.placementId
            val timeRangeFilter = activeFilters.filterIsInstance<ImpressionFilters.TimeRangeFilter>().firstOrNull()
            val adTypeFilters = activeFilters.filterIsInstance<ImpressionFilters.AdTypeFilter>().firstOrNull()?.adTypes?.map { it.value } ?: emptyList()
            val segmentationFilter = activeFilters.filterIsInstance<ImpressionFilters.SegmentFilter>().firstOrNull()?.segments?.toList() ?: emptyList()
            dao.aggregate(
                placementId = placementFilter,
                startTime = timeRangeFilter?.startTimestamp,
                endTime = timeRangeFilter?.endTimestamp,
                adTypes = adTypeFilters,
                adTypesCount = adTypeFilters.size,
                segments = segmentationFilter,
                segmentsCount = segmentationFilter.size
            ).toDouble()
        } catch (e: Exception) {
            XMediatorLogger.warning(category = ImpressionLogTags.tag) {
                averageViewingTimeErrorMessage(e)
            }
            0.0
        }
    }

    /**
     * Uses the same filter-to-argument mapping and dao.aggregate call as the other reads. The
     * result is converted with toLong, and 0L is returned on failure.
     */
    override suspend fun getViewingTime(
        activeFilters: Set<ImpressionFilters>
    ): Long {
        return try {
            val placementFilter = activeFilters.filterIsInstance<ImpressionFilters.PlacementFilter>().firstOrNull()?.placementId
            val timeRangeFilter = activeFilters.filterIsInstance<ImpressionFilters.TimeRangeFilter>().firstOrNull()
            val adTypeFilters = activeFilters.filterIsInstance<ImpressionFilters.AdTypeFilter>().firstOrNull()?.adTypes?.map { it.value } ?: emptyList()
            val segmentationFilter = activeFilters.filterIsInstance<ImpressionFilters.SegmentFilter>().firstOrNull()?.segments?.toList() ?: emptyList()
            dao.aggregate(
                placementId = placementFilter,
                startTime = timeRangeFilter?.startTimestamp,
                endTime = timeRangeFilter?.endTimestamp,
                adTypes = adTypeFilters,
                adTypesCount = adTypeFilters.size,
                segments = segmentationFilter,
                segmentsCount = segmentationFilter.size
            ).toLong()
        } catch (e: Exception) {
            XMediatorLogger.warning(category = ImpressionLogTags.tag) {
                viewingTimeErrorMessage(e)
            }
            0L
        }
    }

    /**
     * Passes placementId and duration straight to the DAO, whose query decides which rows change.
     * An error is logged, not thrown.
     */
    suspend fun updateDuration(placementId: String, duration: Long) {
        try {
            dao.updateDuration(placementId, duration)
        } catch (e: Exception) {
            XMediatorLogger.warning(category = ImpressionLogTags.tag) {
                updateDurationErrorMessage(e)
            }
        }
    }

    suspend fun deleteOlderThan(timestamp: Long) {
        try {
            dao.deleteOlderThan(timestamp)
            // This debug message is logged only when the delete returns without throwing, so it
            // does not show whether any rows were older than timestamp.
            XMediatorLogger.debug(category = ImpressionLogTags.tag) {
                deletedOlderThanMessage(timestamp)
            }
        } catch (e: Exception) {
            XMediatorLogger.warning(category = ImpressionLogTags.tag) {
                deleteOldImpressionsErrorMessage(e)
            }
        }
    }

    /**
     * Counts rows by adType.value, the form addImpression writes, so both must keep using value. A
     * failure returns 0, the same as an empty table.
     */
    suspend fun countImpressions(adType: AdType): Int {
        return try {
            dao.countByAdType(adType.value).toInt()
        } catch (e: Exception) {
            XMediatorLogger.warning(category = ImpressionLogTags.tag) {
                countImpressionsErrorMessage(adType, e)
            }
            0
        }
    }

    suspend fun deleteOldest(adType: AdType, count: Int) {
        try {
            // count is handed to the DAO unchanged, so choosing which rows are oldest is left to
            // its query.
            dao.deleteOldest(adType.value, count)
            XMediatorLogger.debug(category = ImpressionLogTags.tag) {
                // Reports the requested count, not the number of rows actually removed.
                deletedOldestMessage(count, adType)
            }
        } catch (e: Exception) {
            XMediatorLogger.warning(category = ImpressionLogTags.tag) {
                deleteOldestErrorMessage(adType, e)
            }
        }
    }

    /**
     * Builds the log texts used by the methods above. Each one interpolates e.message, which a
     * string template renders as the text "null" when the exception has no message.
     */
    private companion object {
        fun addImpressionErrorMessage(e: Exception) = "Error adding impression: ${e.message}"
        fun deleteOldImpressionsErrorMessage(e: Exception) = "Error deleting old impressions: ${e.message}"
        fun averageEcpmErrorMessage(e: Exception) = "Error getting average eCPM: ${e.message}"
        fun deleteOldestErrorMessage(adType: AdType, e: Exception) =
            "Error deleting oldest ${adType.value} impressions: ${e.message}"
        fun deletedOlderThanMessage(timestamp: Long) = "Deleted impressions older than $timestamp"
        fun countImpressionsErrorMessage(adType: AdType, e: Exception) =
            "Error counting ${adType.value} impressions: ${e.message}"
        fun deletedOldestMessage(count: Int, adType: AdType) =
            "Deleted $count oldest ${adType.value} impressions"
        fun viewingTimeErrorMessage(e: Exception) =
            "Error getting ad viewing time: ${e.message}"
        fun averageViewingTimeErrorMessage(e: Exception) =
            "Error getting average ad viewing time: ${e.message}"
        fun impressionsCountErrorMessage(e: Exception) =
            "Error getting impressions count: ${e.message}"
        fun sumEcpmErrorMessage(e: Exception) =
            "Error getting sum eCPM: ${e.message}"
        fun updateDurationErrorMessage(e: Exception) =
            "Error updating duration: ${e.message}"
    }
}
