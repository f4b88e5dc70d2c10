package com.drabenex.xmediator.core.domain.tracking

import kotlin.time.Duration

/** Keeps a saved last-activity time in the service's memory (the tracking dispatch's kind 0). */
internal object LastActivityRecorder {
    @JvmStatic
    fun storeLastActivityTime(service: GlobalStatService, time: Any): Any {
        service.lastActivityTime = time as Duration
        return Unit
    }
}
