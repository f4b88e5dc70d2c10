// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.nativeAds): a native ad, its loader and the view
// that shows it. An ad unit fills once the SDK has started, on the main thread, with a plain title, body and
// call to action; rendering binds them into the app's views, reports the revenue, and a tap on a bound view
// is a click.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.FilledAd
import com.applovin.sdk.AppLovinSdk

open class MaxNativeAd(
    val title: String? = null,
    val body: String? = null,
    val callToAction: String? = null,
    val advertiser: String? = null,
    val icon: MaxNativeAdImage? = null,
    val starRating: Double? = null,
    val optionsView: View? = null,
    val mediaView: View? = null,
) {
    var onClick: (() -> Unit)? = null

    open fun performClick() {
        onClick?.invoke()
    }

    class MaxNativeAdImage(val drawable: Drawable?)
}

class MaxNativeAdView(context: Context) : FrameLayout(context) {
    internal var binder: MaxNativeAdViewBinder? = null

    constructor(binder: MaxNativeAdViewBinder, context: Context) : this(context) {
        this.binder = binder
        (binder.mainView.parent as? ViewGroup)?.removeView(binder.mainView)
        addView(binder.mainView)
    }

    companion object {
        /** The click handler of a registered view: the tap goes to the ad. */
        @JvmStatic
        fun b(ad: MaxNativeAd, view: View) = ad.performClick()
    }
}

/** Which of the app's views (by id, inside [mainView]) show which part of the ad. */
class MaxNativeAdViewBinder private constructor(val mainView: View, internal val textViewIds: List<Int>) {
    class Builder(private val mainView: View) {
        private val ids = mutableListOf(0, 0, 0, 0)
        fun setTitleTextViewId(id: Int) = apply { ids[0] = id }
        fun setBodyTextViewId(id: Int) = apply { ids[1] = id }
        fun setAdvertiserTextViewId(id: Int) = apply { ids[2] = id }
        fun setCallToActionButtonId(id: Int) = apply { ids[3] = id }
        fun setIconImageViewId(id: Int) = this
        fun setStarRatingContentViewGroupId(id: Int) = this
        fun setOptionsContentViewGroupId(id: Int) = this
        fun setMediaContentViewGroupId(id: Int) = this
        fun build() = MaxNativeAdViewBinder(mainView, ids)
    }
}

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) = Unit
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) = Unit
    open fun onNativeAdClicked(ad: MaxAd) = Unit
    open fun onNativeAdExpired(ad: MaxAd) = Unit
}

class MaxNativeAdLoader(private val adUnitId: String) {
    private var listener: MaxNativeAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    private var placement: String? = null

    fun setNativeAdListener(listener: MaxNativeAdListener?) { this.listener = listener }
    fun setRevenueListener(listener: MaxAdRevenueListener?) { revenueListener = listener }
    fun setExtraParameter(key: String, value: String?) = Unit
    fun setPlacement(placement: String?) { this.placement = placement }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            if (AppLovinSdk.getInstance(AppLovinSdk.context).isInitialized && adUnitId.isNotBlank()) {
                val nativeAd = MaxNativeAd("AppLovin native ad", "A plain native ad", "Open", "AppLovin")
                listener?.onNativeAdLoaded(null, FilledAd(adUnitId, MaxAdFormat.NATIVE, nativeAd = nativeAd))
            } else {
                listener?.onNativeAdLoadFailed(adUnitId, MaxError(204, "No Fill"))
            }
        }
    }

    /** Binds [ad]'s texts into [adView]'s views; a tap on one is a click. */
    fun render(adView: MaxNativeAdView, ad: MaxAd): Boolean {
        val native = ad.nativeAd ?: return false
        val binder = adView.binder ?: return false
        val shownAd = FilledAd(ad.adUnitId, ad.format, placement, native)
        listOf(native.title, native.body, native.advertiser, native.callToAction).zip(binder.textViewIds).forEach { (text, id) ->
            (binder.mainView.findViewById<View>(id) as? TextView)?.takeIf { id != 0 && text != null }?.apply {
                this.text = text
                setOnClickListener { listener?.onNativeAdClicked(shownAd) }
            }
        }
        revenueListener?.onAdRevenuePaid(shownAd)
        return true
    }

    fun destroy(ad: MaxAd) = Unit

    fun destroy() {
        listener = null
        revenueListener = null
    }
}
