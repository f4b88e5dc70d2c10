/*
 * Factory for RefreshTimer, built from a coroutine context, a task name, a uuid and a visibility
 * StateFlow; as a fun interface it can be a lambda.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.banner.RefreshTimer
import com.drabenex.xmediator.core.domain.banner.VisibilityState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.StateFlow

internal fun interface RefreshTimerFactory {
    fun create(coroutineContext: CoroutineContext, taskName: String, uuid: String, viewVisibilityStateFlow: StateFlow<VisibilityState>): RefreshTimer
}
