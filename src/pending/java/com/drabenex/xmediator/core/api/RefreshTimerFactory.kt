package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.banner.RefreshTimer
import ed.H_2
import kotlin.coroutines.CoroutineContext

/**
 * Builds one refresh timer per task name and uuid, using the given context.
 */
fun interface RefreshTimerFactory {
    fun create(coroutineContext: CoroutineContext, taskName: String, uuid: String, viewVisibilityStateFlow: H_2<*>): RefreshTimer
}
