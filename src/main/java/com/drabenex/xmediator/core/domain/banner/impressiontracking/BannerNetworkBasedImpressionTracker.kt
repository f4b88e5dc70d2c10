/*
 * Reports whether a banner network recorded its own impression. subscribe stores the callback and
 * collects the viewable's beingShownFlow through a ViewableShownCollector, which raises the
 * checker's isShown flag on a Shown emission. start() then reports NetworkNotRecorded if the
 * banner was shown, while reset() always reports Success. Both cancel the collection job, drop the
 * callback and return state to Created. Call subscribe before start or reset, or there is no
 * callback and nothing to cancel.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.domain.banner.BannerSizeResolver2
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionResult.Failure
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionResult.Success
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BannerNetworkBasedImpressionTracker constructor(
    coroutineScope: CoroutineScope,
    viewable: BannerSizeResolver2,
    private val uuid: String
) : ImpressionTracker2 {

    /**
     * Inner instance shared with ViewableShownCollector; it holds the collection job and the shown
     * flag that start() reads.
     */
    private val checker = ViewableShownChecker(coroutineScope, viewable)
    private var callback: ((ImpressionResult) -> Unit)? = null

    /**
     * Internal so ViewableShownCollector can write it; isTracking reports true unless this is
     * Finished.
     */
    internal var state: TrackerState = TrackerState.Created

    override fun subscribe(callback: (ImpressionResult) -> Unit) {
        debug { startTrackingMessage() }
        this.callback = callback

        val viewableShownCollector = ViewableShownCollector(checker, this)
        // Inside with(checker), viewable and coroutineScope resolve to the checker's copies, and
        // the job is kept so that start and reset can cancel it.
        checker.job = with(checker) {
            viewable
                .beingShownFlow
                .onEach(viewableShownCollector::collect)
                .launchIn(coroutineScope)
        }
    }

    override fun start() {
        // A failure is reported only after a Shown emission; otherwise start() only tears down.
        when {
            checker.isShown -> {
                debug { recordMissingImpressionErrorMessage() }
                callback?.invoke(Failure.NetworkNotRecorded.INSTANCE)
            }
        }
        // The callback is invoked before it is cleared, and isShown is not cleared here, so the
        // flag survives this teardown.
        checker.job?.cancel()
        checker.job = null
        callback = null
        state = TrackerState.Created
    }

    override fun isTracking(): Boolean = state != TrackerState.Finished

    override fun reset() {
        debug { recordNetworkImpressionMessage() }
        // Success is sent whether or not a Shown emission arrived.
        callback?.invoke(Success.INSTANCE)
        checker.job?.cancel()
        checker.job = null
        callback = null
        state = TrackerState.Created
    }

    inner class ViewableShownChecker(
        val coroutineScope: CoroutineScope,
        val viewable: BannerSizeResolver2
    ) {
        var job: Job? = null
        var isShown: Boolean = false
    }

    private fun debug(message: () -> String) {
        XMediatorLogger.debug(Category.banner) { buildLogMessage(message) }
    }

    private fun buildLogMessage(message: () -> String) = "($uuid) BannerNetworkBasedImpressionTracker: ${message()}"

    companion object {
        private fun startTrackingMessage() = "start tracking "
        private fun recordNetworkImpressionMessage() = "record network impression "
        private fun recordMissingImpressionErrorMessage() = "record missing impression error"
    }
}
