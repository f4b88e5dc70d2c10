// Stand-in for the AppLovin MAX SDK's fullscreen and banner ads (com.applovin.mediation.ads), an ad
// service that is not rebuilt here: an ad unit fills once the SDK has started, on the main thread, with a
// plain view. A fullscreen ad shows as a dialog: it reports the display and the revenue, a tap is a click
// and closes it, and closing it rewards (rewarded ads) and hides the ad.
package com.applovin.mediation.ads

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.applovin.adview.adText
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinSdk
import java.util.concurrent.ConcurrentHashMap

internal class FilledAd(
    override val adUnitId: String,
    override val format: MaxAdFormat,
    override val placement: String? = null,
    override val nativeAd: MaxNativeAd? = null,
) : MaxAd {
    override val networkName = "AppLovin"
    override val revenue = 0.001
    override val revenuePrecision = "exact"
    override val creativeId = "$adUnitId-creative"
}

/** Fills [adUnitId] on the main thread: an ad once the SDK started, else no fill (204). */
private fun fill(adUnitId: String, format: MaxAdFormat, listener: () -> MaxAdListener?, filled: (MaxAd) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        if (AppLovinSdk.getInstance(AppLovinSdk.context).isInitialized && adUnitId.isNotBlank()) {
            FilledAd(adUnitId, format).let { filled(it); listener()?.onAdLoaded(it) }
        } else {
            listener()?.onAdLoadFailed(adUnitId, MaxError(204, "No Fill"))
        }
    }
}

open class MaxInterstitialAd(val adUnitId: String) {
    protected open val format: MaxAdFormat = MaxAdFormat.INTERSTITIAL
    @JvmField protected var listener: MaxAdListener? = null
    @JvmField protected var revenueListener: MaxAdRevenueListener? = null
    @JvmField protected var ad: MaxAd? = null
    private val extras = mutableMapOf<String, Any?>()

    val isReady: Boolean get() = ad != null

    fun setListener(listener: MaxAdListener?) { this.listener = listener }
    fun setRevenueListener(listener: MaxAdRevenueListener?) { revenueListener = listener }
    fun setExtraParameter(key: String, value: String?) { extras[key] = value }
    fun setLocalExtraParameter(key: String, value: Any?) { extras[key] = value }

    fun loadAd() = fill(adUnitId, format, { listener }) { ad = it }

    fun destroy() { listener = null; revenueListener = null; ad = null }

    fun showAd(activity: Activity) = showAd(null, activity)

    fun showAd(placement: String?, activity: Activity) {
        val listener = listener
        val ad = ad?.let { FilledAd(adUnitId, format, placement) }
            ?: return listener?.onAdDisplayFailed(FilledAd(adUnitId, format, placement), MaxError(-23, "Ad not ready")) ?: Unit
        this.ad = null
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(adText(activity, "AppLovin MAX ad").apply {
            setOnClickListener { listener?.onAdClicked(ad); dialog.dismiss() }
        })
        dialog.setOnDismissListener {
            (listener as? MaxRewardedAdListener)?.onUserRewarded(ad, MaxReward("coins", 1))
            listener?.onAdHidden(ad)
        }
        dialog.show()
        listener?.onAdDisplayed(ad)
        revenueListener?.onAdRevenuePaid(ad)
    }
}

class MaxRewardedAd private constructor(adUnitId: String) : MaxInterstitialAd(adUnitId) {
    override val format: MaxAdFormat = MaxAdFormat.REWARDED

    companion object {
        private val instances = ConcurrentHashMap<String, MaxRewardedAd>()

        /** One ad per ad unit id, as the SDK keeps it. */
        @JvmStatic
        fun getInstance(adUnitId: String): MaxRewardedAd = instances.getOrPut(adUnitId) { MaxRewardedAd(adUnitId) }
    }
}

/** An app-open ad: it shows on the SDK's own ad screen, which reports the display and revenue; a tap is a click and closes it. */
class MaxAppOpenAd(adUnitId: String) : MaxInterstitialAd(adUnitId) {
    override val format: MaxAdFormat = MaxAdFormat.APP_OPEN

    fun showAd() = showAd(null as String?)

    fun showAd(placement: String?) {
        val listener = listener
        val shown = FilledAd(adUnitId, format, placement)
        if (ad == null) return listener?.onAdDisplayFailed(shown, MaxError(-23, "Ad not ready")) ?: Unit
        ad = null
        val events = object : AppLovinAdDisplayListener, AppLovinAdClickListener {
            override fun adDisplayed(ad: AppLovinAd) {
                listener?.onAdDisplayed(shown)
                revenueListener?.onAdRevenuePaid(shown)
            }
            override fun adHidden(ad: AppLovinAd) = listener?.onAdHidden(shown) ?: Unit
            override fun adClicked(ad: AppLovinAd?) = listener?.onAdClicked(shown) ?: Unit
        }
        AppLovinFullscreenActivity.show(AppLovinSdk.context, AppLovinFullscreenActivity.Showing(AppLovinAd(adUnitId), events, events))
    }
}

/** A banner: once loaded it holds the ad's plain view. */
class MaxAdView(val adUnitId: String, context: Context) : FrameLayout(context) {
    private var listener: MaxAdListener? = null

    fun setListener(listener: MaxAdListener?) { this.listener = listener }

    fun setExtraParameter(key: String, value: String?) = Unit

    fun loadAd() = fill(adUnitId, MaxAdFormat.BANNER, { listener }) { ad ->
        removeAllViews()
        addView(adText(context, "AppLovin MAX banner").apply { setOnClickListener { listener?.onAdClicked(ad) } })
    }

    fun destroy() = removeAllViews()
}
