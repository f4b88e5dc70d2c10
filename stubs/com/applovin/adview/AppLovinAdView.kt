// Stand-in for the AppLovin SDK's ad views (com.applovin.adview), an ad service that is not rebuilt
// here: a banner is a plain view filled from the SDK's ad service (a tap on it is a click); an
// interstitial or rewarded ad shows in AppLovinFullscreenActivity. Only the members the adapters call.
package com.applovin.adview

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.applovin.sdk.AppLovinSdk

enum class AppLovinAdViewDisplayErrorCode { UNSPECIFIED }

interface AppLovinAdViewEventListener {
    fun adOpenedFullscreen(ad: AppLovinAd, adView: AppLovinAdView)
    fun adClosedFullscreen(ad: AppLovinAd, adView: AppLovinAdView)
    fun adLeftApplication(ad: AppLovinAd, adView: AppLovinAdView)
    fun adFailedToDisplay(ad: AppLovinAd, adView: AppLovinAdView, code: AppLovinAdViewDisplayErrorCode)
}

class AppLovinAdView(val size: AppLovinAdSize, private val zoneId: String) : FrameLayout(AppLovinSdk.context) {
    private var loadListener: AppLovinAdLoadListener? = null
    /**
     * This listener is stored but never called here, so no fullscreen open, close, leave-app or
     * display-failure event is reported, unlike the AppLovin SDK's ad view.
     */
    private var eventListener: AppLovinAdViewEventListener? = null
    private var clickListener: AppLovinAdClickListener? = null

    fun setAdLoadListener(listener: AppLovinAdLoadListener?) { loadListener = listener }
    fun setAdViewEventListener(listener: AppLovinAdViewEventListener?) { eventListener = listener }
    fun setAdClickListener(listener: AppLovinAdClickListener?) { clickListener = listener }

    fun loadNextAd() {
        // The received ad is drawn as a text label showing the size's label, and a tap on that
        // label counts as a click; the AppLovin SDK renders the ad's creative instead.
        AppLovinSdk.getInstance(context).adService.loadNextAdForZoneId(zoneId, object : AppLovinAdLoadListener {
            override fun adReceived(ad: AppLovinAd) {
                removeAllViews()
                addView(adText(context, "AppLovin ${size.label}").apply {
                    setOnClickListener { clickListener?.adClicked(ad) }
                })
                loadListener?.adReceived(ad)
            }

            override fun failedToReceiveAd(errorCode: Int) {
                loadListener?.failedToReceiveAd(errorCode)
            }
        })
    }

    /**
     * Here this only clears the child views; the listeners stay set.
     */
    fun destroy() = removeAllViews()
}

/** The plain text an ad shows. */
internal fun adText(context: android.content.Context, text: String) = TextView(context).apply {
    this.text = text
    gravity = Gravity.CENTER
    setBackgroundColor(Color.rgb(34, 34, 34))
    setTextColor(Color.WHITE)
}

object AppLovinInterstitialAd {
    @JvmStatic
    fun create() = AppLovinInterstitialAdDialog()
}

class AppLovinInterstitialAdDialog {
    private var displayListener: AppLovinAdDisplayListener? = null
    private var clickListener: AppLovinAdClickListener? = null

    fun setAdDisplayListener(listener: AppLovinAdDisplayListener?) { displayListener = listener }
    fun setAdClickListener(listener: AppLovinAdClickListener?) { clickListener = listener }

    fun showAndRender(ad: AppLovinAd) =
        AppLovinFullscreenActivity.show(AppLovinSdk.context, AppLovinFullscreenActivity.Showing(ad, displayListener, clickListener))
}

class AppLovinIncentivizedInterstitial(private val zoneId: String) {
    private var ad: AppLovinAd? = null

    fun preload(listener: AppLovinAdLoadListener?) {
        AppLovinSdk.getInstance(AppLovinSdk.context).adService.loadNextAdForZoneId(zoneId, object : AppLovinAdLoadListener {
            override fun adReceived(ad: AppLovinAd) {
                this@AppLovinIncentivizedInterstitial.ad = ad
                listener?.adReceived(ad)
            }

            override fun failedToReceiveAd(errorCode: Int) {
                listener?.failedToReceiveAd(errorCode)
            }
        })
    }

    fun isAdReadyToDisplay() = ad != null

    /** Shows the preloaded ad once; the reward is verified when its video has played to the end. */
    fun show(
        activity: Activity,
        rewardListener: AppLovinAdRewardListener?,
        playbackListener: AppLovinAdVideoPlaybackListener?,
        displayListener: AppLovinAdDisplayListener?,
        clickListener: AppLovinAdClickListener?,
    ) {
        val ad = ad ?: return
        this.ad = null
        AppLovinFullscreenActivity.show(activity, AppLovinFullscreenActivity.Showing(ad, displayListener, clickListener, rewardListener, playbackListener))
    }
}
