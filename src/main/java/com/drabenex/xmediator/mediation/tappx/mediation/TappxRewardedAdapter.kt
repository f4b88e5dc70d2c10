/*
 * Adapts a Tappx rewarded video to the RewardedAdapter base class. onLoad builds a
 * TappxRewardedVideo with auto-show off and starts the request, onShowed plays it, and isReady and
 * onDestroy read and clear the same held instance. The listener maps a completed video to
 * rewardListener.onEarnReward, a playback failure to a ShowFailed error, and clicks and closes to
 * showListener. The start event is ignored, and showListener.onShowed is not called anywhere here.
 */
package com.drabenex.xmediator.mediation.tappx.mediation

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.entities.createAdRequest
import com.drabenex.xmediator.mediation.tappx.utils.getTappxCategory
import com.drabenex.xmediator.mediation.tappx.utils.shortUuid
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxRewardedVideo
import com.tappx.sdk.android.TappxRewardedVideoListener
import java.util.UUID

internal class TappxRewardedAdapter(
    private val loadParams: TappxLoadParams,
    private val applicationContext: Context
) : RewardedAdapter() {

    /**
     * Adds a short random id to each log line of this instance.
     */
    @JvmField internal val logPrefix = "Rewarded |${UUID.randomUUID().shortUuid()}|"

    /**
     * Returns false while no video is held, meaning before onLoad or after onDestroy; otherwise
     * Tappx decides.
     */
    override fun isReady(): Boolean = video?.isReady ?: false

    private var video: TappxRewardedVideo? = null

    /**
     * After this, isReady is false and onShowed has nothing to play.
     */
    override fun onDestroy() {
        XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix destroy" }
        video?.destroy()
        video = null
    }

    /**
     * Each call creates a new video object and drops the reference to any earlier one.
     */
    override fun onLoad() {
        XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix load" }

        video = TappxRewardedVideo(applicationContext, loadParams.appKey).apply {
            // Auto-show is off, so playback starts only from onShowed.
            setAutoShowWhenReady(false)
            setListener(listener)
            loadAd(loadParams.createAdRequest(applicationContext))
        }
    }

    /**
     * The activity is not passed to Tappx; the video was built with the application context.
     */
    override fun onShowed(activity: Activity) {
        XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix show" }
        video?.show()
    }

    private val listener: TappxRewardedVideoListener = object : TappxRewardedVideoListener {
        override fun onRewardedVideoLoaded(ad: TappxRewardedVideo) {
            XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix onRewardedVideoLoaded" }
            loadListener?.onLoaded()
        }

        override fun onRewardedVideoLoadFailed(ad: TappxRewardedVideo, error: TappxAdError) {
            XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix onRewardedVideoLoadFailed: ${error.name}" }
            // The failure is reported by error name only.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = error.name))
        }

        // The start callback has no effect.
        override fun onRewardedVideoStart(ad: TappxRewardedVideo) {
        }

        // The reward is granted on completion, not on close, so a video closed early earns nothing
        // through this path.
        override fun onRewardedVideoCompleted(video: TappxRewardedVideo?) {
            XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix onRewardedVideoCompleted" }
            rewardListener?.onEarnReward()
        }

        // A playback failure after a successful load reaches the caller as a show error, not a
        // load error.
        override fun onRewardedVideoPlaybackFailed(ad: TappxRewardedVideo) {
            XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix onRewardedVideoPlaybackFailed" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed())
        }

        override fun onRewardedVideoClicked(ad: TappxRewardedVideo) {
            XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix onRewardedVideoClicked" }
            showListener?.onClicked()
        }

        // Closing the video is reported as a dismissal, whether or not the reward was earned.
        override fun onRewardedVideoClosed(ad: TappxRewardedVideo) {
            XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix onRewardedVideoClosed" }
            showListener?.onDismissed()
        }
    }
}
