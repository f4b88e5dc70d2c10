package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain

/** A placement as the suite names it. */
data class PlacementInfo(val id: String, val name: String?)

/** The placements the SDK knows by id, with their names. */
interface PlacementRepository {
    fun get(placementId: String): PlacementInfo?
}
