package com.hm.admanagerx.adsanalysis

import com.hm.admanagerx.printIt
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts one ad slot's steps (request, load, failure, show, click, impression) for the session and
 * logs each one with its running count.
 */
class AdAnalyticsTracker(val adName: String) {
    fun trackAdRequest() = track("request")

    fun trackAdLoaded() = track("loaded")

    fun trackAdLoadFailed() = track("load_failed")

    fun trackAdShow() = track("show")

    fun trackAdShowFailed() = track("show_failed")

    fun trackAdClicked() = track("clicked")

    fun trackAdImpression() = track("impression")

    private fun track(step: String) {
        val count = counts.getOrPut("${adName}_$step") { AtomicInteger() }.incrementAndGet()
        printIt("${adName}_$step #$count", "AdAnalyticsTracker")
    }

    companion object {
        private val counts = ConcurrentHashMap<String, AtomicInteger>()
    }
}
