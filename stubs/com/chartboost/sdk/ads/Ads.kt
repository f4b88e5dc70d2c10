// Stand-in for the Chartboost ads SDK (com.chartboost.sdk), an ad service that is not rebuilt: an
// ad of a location caches once the SDK has started, and fills with a plain view. Fullscreen ads
// show in FullscreenAdActivity, which reports show, impression, click and dismiss.
package com.chartboost.sdk.ads

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.Mediation
import com.chartboost.sdk.callbacks.AdCallback
import com.chartboost.sdk.callbacks.BannerCallback
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.callbacks.RewardedCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.RewardEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.chartboost.sdk.view.FullscreenAdActivity

interface Ad {
    val location: String
    fun cache()
    fun show()
    fun isCached(): Boolean
}

private val main = Handler(Looper.getMainLooper())

/** Caches [ad] on the main thread: it fills when the SDK has started and a location is named. */
private fun cacheAd(ad: Ad, callback: AdCallback, cached: (Boolean) -> Unit) = main.post {
    val error = when {
        !Chartboost.isSdkStarted -> CacheError(CacheError.Code.SESSION_NOT_STARTED)
        ad.location.isBlank() -> CacheError(CacheError.Code.NO_AD_FOUND)
        else -> null
    }
    cached(error == null)
    callback.onAdLoaded(CacheEvent(ad), error)
}

/** An interstitial or rewarded ad; shown once, in the SDK's own screen. */
abstract class FullscreenAd(override val location: String, internal val callback: InterstitialCallback, val mediation: Mediation?) : Ad {
    private var cached = false

    override fun cache() {
        cacheAd(this, callback) { cached = it }
    }

    override fun isCached() = cached

    override fun show() {
        callback.onAdRequestedToShow(ShowEvent())
        val context = Chartboost.context
        if (!cached || context == null) {
            callback.onAdShown(ShowEvent(), ShowError(ShowError.Code.NO_CACHED_AD))
            return
        }
        cached = false
        val key = FullscreenAdActivity.showing(this)
        context.startActivity(Intent(context, FullscreenAdActivity::class.java).putExtra(FullscreenAdActivity.EXTRA_AD, key).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The ad's screen shows it. */
    fun onShown() {
        callback.onAdShown(ShowEvent(), null)
        callback.onImpressionRecorded(ImpressionEvent(this))
    }

    fun onClicked() = callback.onAdClicked(ClickEvent(this), null)

    /** The ad's screen closed; a rewarded ad that was watched to its end earns its reward first. */
    open fun onDismissed() = callback.onAdDismiss(DismissEvent(this))
}

class Interstitial(location: String, callback: InterstitialCallback, mediation: Mediation?) : FullscreenAd(location, callback, mediation)

class Rewarded(location: String, callback: RewardedCallback, mediation: Mediation?) : FullscreenAd(location, callback, mediation) {
    override fun onDismissed() {
        (callback as RewardedCallback).onRewardEarned(RewardEvent(this, 1))
        super.onDismissed()
    }
}

/** A banner: a view that shows the ad's plain view once cached and shown. */
class Banner(context: Context, override val location: String, val size: BannerSize, private val callback: BannerCallback, val mediation: Mediation?) :
    FrameLayout(context), Ad {
    enum class BannerSize(val width: Int, val height: Int) { STANDARD(320, 50), MEDIUM(300, 250), LEADERBOARD(728, 90) }

    private var cached = false

    override fun cache() {
        cacheAd(this, callback) { cached = it }
    }

    override fun isCached() = cached

    override fun show() {
        callback.onAdRequestedToShow(ShowEvent())
        if (!cached) {
            callback.onAdShown(ShowEvent(), ShowError(ShowError.Code.NO_CACHED_AD))
            return
        }
        addView(TextView(context).apply {
            text = "Chartboost ad"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.rgb(34, 34, 34))
            setTextColor(Color.WHITE)
            setOnClickListener { callback.onAdClicked(ClickEvent(this@Banner), null) }
        })
        callback.onAdShown(ShowEvent(), null)
        callback.onImpressionRecorded(ImpressionEvent(this))
    }

    fun detach() {
        removeAllViews()
        cached = false
    }
}
