package com.hm.admanagerx

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** The ad slots' settings as the ad flows read them. */
class AdDataStoreHelper(val context: Context) {
    fun getAdMobAnalyticData(): Flow<List<AdConfigManager>> = flowOf(AdConfigManager.values().toList())
}

/** The app-open slot's settings out of all slots. */
val getAppOpenAd: (List<AdConfigManager>) -> AdConfig = { slots ->
    slots.first { it.adConfig.adType == APP_OPEN_AD }.adConfig
}

/** How often each on-resume ad key was turned down in this process. */
private val onResumeIdCounts = ConcurrentHashMap<String, Long>()

fun getOnResumeIdCount(key: String): Long = onResumeIdCounts[key] ?: 0L

fun incrementOnResumeIdCount(key: String) {
    onResumeIdCounts.merge(key, 1L, Long::plus)
}
