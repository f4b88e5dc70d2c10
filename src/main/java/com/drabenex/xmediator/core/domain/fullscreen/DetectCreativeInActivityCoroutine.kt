package com.drabenex.xmediator.core.domain.fullscreen

import android.app.Activity
import kotlinx.coroutines.withContext

/**
 * Detects creative content in the given activity on the detector's dispatcher.
 *
 * @param activity The activity to search for creative content.
 */
internal suspend fun FullscreenCreativeDetector.detectCreativeInActivity(
    activity: Activity
) {
    // The caller suspends until detectCreative finishes, which keeps that work off the caller's
    // thread.
    withContext(dispatchers.ioCoroutineDispatcher) {
        detectCreative(activity)
    }
}
