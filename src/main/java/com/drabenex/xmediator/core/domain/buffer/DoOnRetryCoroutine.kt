package com.drabenex.xmediator.core.domain.buffer

import com.drabenex.xmediator.core.domain.buffer.utils.Timer2

/**
 * Removes the retry item from the service and then runs the retry action.
 */
internal suspend fun RetryService.doOnRetry(
    retryItem: Timer2,
    onRetryWrapper: suspend () -> Unit,
) {
    // Removing first means a later foreground change will not reschedule a retry that is already
    // running.
    retryItems.remove(retryItem)
    onRetryWrapper()
}

/** Runs [onRetry] once [delayMillis] have passed (counted only while the app is in the foreground). */
internal fun RetryService.schedule(delayMillis: Long, onRetry: suspend () -> Unit) {
    val retryItem = Timer2(scope.coroutineContext)
    retryItems.add(retryItem)
    retryItem.schedule(delayMillis) { doOnRetry(retryItem, onRetry) }
}
