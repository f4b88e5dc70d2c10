package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.sdk.AppLovinAd
import java.util.LinkedList
import java.util.Queue

/**
 * The zones that the AppLovin zone adapters share: per zone the ads received and not shown yet, and
 * whether an adapter holds the zone's load slot.
 */
internal class AdCache {
    class Zone {
        val ads: Queue<AppLovinAd> = LinkedList()
        var loaded = false
    }

    private val zones = HashMap<String, Zone>()

    @Synchronized
    fun getZone(zoneId: String): Zone = zones.getOrPut(zoneId) { Zone() }

    /** Takes the zone's load slot; false when another adapter holds it. */
    @Synchronized
    fun tryStartLoad(zoneId: String): Boolean = getZone(zoneId).let { zone -> !zone.loaded.also { zone.loaded = true } }

    fun claim(zoneId: String) = tryStartLoad(zoneId)

    @Synchronized
    fun release(zoneId: String) {
        getZone(zoneId).loaded = false
    }
}
