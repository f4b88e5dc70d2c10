/*
 * Holds the pending Timer2 retry items and the background scope they run on, and pauses or resumes
 * them as the app's visibility changes. The schedule extension adds each timer to retryItems, and
 * doOnRetry removes it just before the retry runs.
 */
package com.drabenex.xmediator.core.domain.buffer

import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.buffer.utils.Timer2
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.CopyOnWriteArrayList

internal class RetryService(
    appVisibility: AppVisibilityState,
    dispatchers: CoroutineDispatchers,
    val errorLogger: ((String) -> Unit)?,
) {
    val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + dispatchers.background)

    /**
     * CopyOnWriteArrayList lets the main-dispatcher visibility collector iterate while timers are
     * added or removed from other threads.
     */
    val retryItems: MutableList<Timer2> = CopyOnWriteArrayList()

    init {
        val appVisibilityScope = CoroutineScope(SupervisorJob() + dispatchers.main)
        // Pauses the retries while the app is in background and resumes them when it comes back.
        appVisibility.visibilityFlow
            .onEach { visibility ->
                if (visibility == AppVisibility.Background) {
                    retryItems.forEach {
                        it.enabled = false
                        it.job?.cancel()
                    }
                } else {
                    retryItems.forEach {
                        it.enabled = true
                        // Only timers whose job is missing or inactive are rescheduled with their
                        // remainingMillis, so a running timer is not started twice. A timer
                        // without a stored callback is skipped.
                        if (it.job?.isActive != true) {
                            it.callback?.let { callback ->
                                it.schedule(it.remainingMillis.get(), callback)
                            }
                        }
                    }
                }
            }.launchIn(appVisibilityScope)
    }

}
