/*
 * Caches each placement's waterfall as a JSON string in a Preferences DataStore, keyed by the
 * placement id. save drops adapters whose names the prebid partners repository lists, copies the
 * rest of the waterfall into a CachedWaterfallDTO, serializes it with Gson and writes it.
 * getWaterfall reads the current value for that key and rebuilds a Waterfall from it. It returns
 * null when the key is absent or the JSON cannot be parsed. The in-memory list of saved ids turns
 * repeat saves into log-only calls, and clearCache empties that list and the store together.
 */
package com.drabenex.xmediator.core.infrastructure.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallResultMapper
import com.drabenex.xmediator.core.infrastructure.dto.TimeRange
import com.drabenex.xmediator.core.infrastructure.dto.Waterfall
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallAdapterConfigurationDTO
import com.drabenex.xmediator.core.infrastructure.repositories.PrebidPartnersRepository
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class PreferencesWaterfallCache(
    private val dataStore: DataStore<Preferences>,
    private val prebidPartnersRepository: PrebidPartnersRepository,
) : WaterfallResultMapper {

    /**
     * One default Gson instance serves both save and getWaterfall, so stored JSON is read back
     * with the same settings it was written with.
     */
    private val gson: Gson = Gson()

    // Placement ids already written to the data store by this instance
    private val savedPlacementIds = ArrayList<String>()

    override suspend fun save(placementId: String, waterfall: Waterfall) {
        // The check covers only this instance's list, which starts empty, so a new instance writes
        // an id again even if the store already holds it.
        if (!savedPlacementIds.contains(placementId)) {
            val adapterConfigurationsList =
                ArrayList<WaterfallAdapterConfigurationDTO>().also { adapters ->
                    waterfall.adapters.forEach {
                        // partnerNames() is called once per adapter. For example, with adapters A
                        // and B where only B is a partner name, only A is cached.
                        if (!prebidPartnersRepository.partnerNames().contains(it.name)) {
                            adapters.add(it)
                        }
                    }
                }
            // A null timeRange leaves both from and until null, and toWaterfall then restores no
            // range.
            val cachedWaterfallDTO =
                CachedWaterfallDTO(
                    adapters = adapterConfigurationsList,
                    waterfallId = waterfall.id,
                    autoRefresh = waterfall.autoRefresh,
                    autoLoadDelay = waterfall.autoLoadDelay,
                    from = waterfall.timeRange?.start,
                    until = waterfall.timeRange?.end,
                    notifyParams = waterfall.notifyParams,
                )

            val serializedWaterfall = gson.toJson(cachedWaterfallDTO)
            XMediatorLogger.info(Category.waterfallCache) { serializedWaterfallMessage(json = serializedWaterfall) }

            // The placement id itself is the preference key, so saving one id replaces only that
            // entry.
            saveToPreferences(
                key = placementId,
                value = serializedWaterfall,
            )
            savedPlacementIds.add(placementId)
            XMediatorLogger.info(Category.waterfallCache) { savePlacementIdMessage(placementId = placementId) }
        } else {
            XMediatorLogger.info(Category.waterfallCache) { alreadySavedMessage(placementId = placementId) }
        }
    }

    private suspend fun saveToPreferences(key: String, value: String) {
        try {
            // edit changes only this key and keeps every other entry in the store.
            dataStore.edit { t ->
                t[stringPreferencesKey(key)] = value
            }
        } catch (e: Exception) {
            // The exception is logged and not rethrown, so save's caller never sees a write
            // failure.
            XMediatorLogger.error(Category.waterfallCache) { saveErrorMessage() }
            XMediatorLogger.debug(Category.waterfallCache) { exceptionMessage(e) }
        }
    }

    /**
     * first() takes a single snapshot of the data flow instead of observing it. A missing key
     * makes first() return null, so the let block is skipped and the result is null.
     */
    override suspend fun getWaterfall(placementId: String): Waterfall? =
        dataStore.data.map { preferences -> preferences[stringPreferencesKey(placementId)] }
            .first()?.let { hit ->
                try {
                    val cachedWaterfallDTO = gson.fromJson(hit, CachedWaterfallDTO::class.java)
                    cachedWaterfallDTO.toWaterfall()
                } catch (e: Exception) {
                    // Any parse or conversion failure is turned into a null result, so callers
                    // treat corrupt entries the same as misses.
                    XMediatorLogger.error(Category.waterfallCache) { deserializeErrorMessage(placementId = placementId) }
                    null
                }
            }

    override suspend fun clearCache() {
        XMediatorLogger.info(Category.waterfallCache) { cacheToCleanMessage() }
        // Removes every key in this DataStore, not just waterfall entries. savedPlacementIds is
        // reset as well, so ids saved earlier are written again by save.
        dataStore.edit { preferences ->
            preferences.clear()
        }
        savedPlacementIds.clear()
    }

    companion object {

        /**
         * A TimeRange is built only when both bounds are present. For example, from = 10 with
         * until = null gives no range. The last four positional arguments are constants, the same
         * for every waterfall read from the cache.
         */
        private fun CachedWaterfallDTO.toWaterfall(): Waterfall {
            val timeRange = if (from != null && until != null) {
                TimeRange(from, until)
            } else null

            return Waterfall(
                notifyParams,
                waterfallId,
                autoRefresh,
                timeRange,
                adapters,
                autoLoadDelay,
                null,
                false,
                "cb",
                null,
            )
        }

        /**
         * These builders are called only inside logger lambdas, so the strings are built only when
         * the logger runs the lambda.
         */
        private inline fun deserializeErrorMessage(placementId: String) =
            "An error occurred deserializing cached waterfall for placementId: $placementId"

        private inline fun alreadySavedMessage(placementId: String) =
            "PlacementId: $placementId already saved"

        private inline fun serializedWaterfallMessage(json: String) =
            "Serialized waterfall: $json"

        private inline fun savePlacementIdMessage(placementId: String) =
            "Save placementId: $placementId"

        private inline fun saveErrorMessage() =
            "An error occurred while saving waterfall in cache"

        private inline fun exceptionMessage(e: Exception) =
            "exception: ${e}"

        private inline fun cacheToCleanMessage() =
            "Cache to clean"

    }

}
