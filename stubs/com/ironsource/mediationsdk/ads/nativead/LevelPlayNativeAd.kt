// Stand-in for the ironSource / LevelPlay ads SDK (com.ironsource.mediationsdk), an ad service that
// is not rebuilt here: only the members the adapters call. A native ad loads plain assets on the
// main thread; the registered layout reports impression and click.
package com.ironsource.mediationsdk.ads.nativead

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError

interface LevelPlayNativeAdListener {
    fun onAdLoaded(ad: LevelPlayNativeAd, adInfo: AdInfo?)
    fun onAdLoadFailed(ad: LevelPlayNativeAd, e: IronSourceError?)
    fun onAdClicked(ad: LevelPlayNativeAd, adInfo: AdInfo)
    fun onAdImpression(ad: LevelPlayNativeAd, adInfo: AdInfo?)
}

class LevelPlayNativeAd private constructor(private val placementName: String?) {
    class Image(val drawable: Drawable?)

    /** The views of a render, kept so a second render can clear them. */
    class NativeAdViewHolder {
        var mediaView: LevelPlayMediaView? = null
    }

    class NativeAdViewBinder {
        var networkNativeAdView: NativeAdLayout? = null
        val nativeAdViewHolder = NativeAdViewHolder()
    }

    private var listener: LevelPlayNativeAdListener? = null
    private var info: AdInfo? = null

    var title: String? = null
        private set
    var body: String? = null
        private set
    var advertiser: String? = null
        private set
    var callToAction: String? = null
        private set
    var icon: Image? = null
        private set
    var nativeAdViewBinder: NativeAdViewBinder? = null
        private set

    fun setListener(listener: LevelPlayNativeAdListener?) {
        this.listener = listener
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            title = "LevelPlay ad"
            body = "A plain native ad" + (placementName?.let { " for $it" } ?: "")
            advertiser = "LevelPlay"
            callToAction = "Open"
            icon = Image(ColorDrawable(Color.rgb(0, 120, 200)))
            info = AdInfo(adNetwork = "ironsource", revenue = 0.001, adUnit = "native")
            listener?.onAdLoaded(this, info)
        }
    }

    fun destroyAd() {
        listener = null
        nativeAdViewBinder = null
    }

    internal fun registered(layout: NativeAdLayout, clickables: List<View>) {
        nativeAdViewBinder = NativeAdViewBinder().also {
            it.networkNativeAdView = layout
            it.nativeAdViewHolder.mediaView = layout.mediaView
        }
        clickables.forEach { view -> view.setOnClickListener { info?.let { listener?.onAdClicked(this, it) } } }
        Handler(Looper.getMainLooper()).post { listener?.onAdImpression(this, info) }
    }

    companion object {
        /** The SDK's posted destroy task: destroys the ad when there is one. */
        @JvmStatic
        fun c(ad: LevelPlayNativeAd?) {
            ad?.destroyAd()
        }
    }

    class Builder {
        private var placementName: String? = null
        private var listener: LevelPlayNativeAdListener? = null
        fun withPlacementName(name: String) = apply { placementName = name }
        fun withListener(listener: LevelPlayNativeAdListener) = apply { this.listener = listener }
        fun build() = LevelPlayNativeAd(placementName).also { it.setListener(listener) }
    }
}

/** The media slot of a native ad: a plain coloured box. */
class LevelPlayMediaView(context: Context) : FrameLayout(context) {
    init {
        setBackgroundColor(Color.rgb(0, 90, 160))
    }
}

/** The network's layout that wraps the app's native view and knows which child shows which asset. */
class NativeAdLayout(context: Context) : FrameLayout(context) {
    private val assetViews = mutableListOf<View>()
    internal var mediaView: LevelPlayMediaView? = null

    private fun keep(view: View?) {
        view?.let { assetViews += it }
    }

    fun setTitleView(view: TextView?) = keep(view)
    fun setBodyView(view: TextView?) = keep(view)
    fun setAdvertiserView(view: TextView?) = keep(view)
    fun setIconView(view: ImageView?) = keep(view)
    fun setCallToActionView(view: View?) = keep(view)
    fun setMediaView(view: LevelPlayMediaView?) {
        mediaView = view
        keep(view)
    }

    /** Binds the ad to the views set before; a tap on any of them is a click. */
    fun registerNativeAdViews(ad: LevelPlayNativeAd) = ad.registered(this, assetViews.toList())

    override fun removeAllViews() {
        super.removeAllViews()
        (mediaView as ViewGroup?)?.removeAllViews()
    }
}
