/*
 * Builds the refresh timer for a banner and gives it a condition that is true only while the app
 * is in the foreground and the banner view is shown.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.banner.RefreshTimer
import com.drabenex.xmediator.core.domain.banner.VisibilityState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

internal class DefaultRefreshTimerFactory(
    private val appVisibilityState: AppVisibilityState = AppVisibilityState()
) : RefreshTimerFactory {

    /**
     * combine recomputes whenever either flow emits, so backgrounding the app or hiding the view
     * turns the condition false, and no value is produced until both flows have emitted once.
     */
    override fun create(
        coroutineContext: CoroutineContext,
        taskName: String,
        uuid: String,
        viewVisibilityStateFlow: StateFlow<VisibilityState>
    ): RefreshTimer =
        RefreshTimer(
            coroutineContext,
            taskName,
            uuid,
            combine(
                appVisibilityState.visibilityFlow,
                viewVisibilityStateFlow
            ) { visibility, viewVisibilityState ->
                visibility == AppVisibility.Foreground && viewVisibilityState == VisibilityState.Shown
            }
        )

}
