package com.drabenex.xmediator.core.domain.banner.impressiontracking

/** Whether a banner impression tracker still tracks. */
internal enum class TrackerState { Created, Finished }
