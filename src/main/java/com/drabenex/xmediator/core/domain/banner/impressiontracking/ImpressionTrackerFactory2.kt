package com.drabenex.xmediator.core.domain.banner.impressiontracking

/** Creates the viewability tracker of one banner (its uuid names it in the log). */
internal interface ImpressionTrackerFactory2 {
    fun createTracker(uuid: String): ImpressionTracker3
}
