package com.drabenex.xmediator.core.domain.waterfall.entities

import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider

/**
 * One ad of a placement from its load on: [id] (the load's request id) ties its waterfall requests,
 * phases and events together. [name] is the network that filled it, [count] its reloads; [elapsed]
 * is the [clock] reading when it began, and [createdAt] the time since then, fixed when an event is
 * built ([recalculateDuration]).
 */
data class AdLifecycle(
    val id: String,
    val placementId: String,
    val name: String? = null,
    val createdAt: Long? = null,
    val count: Int = 0,
    val clock: TimeProvider = SystemTimeProvider(),
    val elapsed: Long = clock.now(),
) {
    fun recalculateDuration() = copy(createdAt = clock.now() - elapsed)
}
