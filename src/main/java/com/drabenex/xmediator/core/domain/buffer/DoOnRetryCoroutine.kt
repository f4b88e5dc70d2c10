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
