package com.drabenex.xmediator.mediation.unity.utils

import java.util.concurrent.ConcurrentHashMap

class PlacementsInUse<Adapter> {
    /**
     * ConcurrentHashMap allows concurrent access but rejects null keys and null values.
     */
    val placements = ConcurrentHashMap<String, Adapter>()
}
