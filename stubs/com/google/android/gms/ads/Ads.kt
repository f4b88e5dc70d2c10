// Stand-in for Google Mobile Ads (an ad service is not rebuilt here): a request always fills with
// a plain ad, which is reported through the listeners the app hands in, on the main thread.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

internal val mainHandler = Handler(Looper.getMainLooper())

open class AdRequest protected constructor() {
    class Builder {
        private var adString: String? = null

        /** The bid response of a client-bidding request. */
        fun setAdString(adString: String) = apply { this.adString = adString }
        fun setRequestAgent(requestAgent: String?) = this
        fun addNetworkExtrasBundle(adapter: Class<*>, extras: android.os.Bundle) = this
        fun addCustomTargeting(key: String, value: String) = this
        fun addCustomTargeting(key: String, values: List<String>) = this
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String, val domain: String) {
    open val cause: AdError? get() = null
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    val responseInfo: ResponseInfo? get() = null
}

/**
 * What a filled request answers: the stand-in's own ad source, with no mediation adapters tried, at its
 * one plain price (1 USD eCPM, in thousandths) that the adapters' reflective eCPM readers find.
 */
class ResponseInfo internal constructor(responseId: String?) {
    private val price = Price("USD", 1_000L)
    val responseId = responseId
    private class Price(val currency: String, val zzd: Long)

    val adapterResponses: List<AdapterResponseInfo> get() = emptyList()
    val loadedAdapterResponseInfo: AdapterResponseInfo? get() = null
    override fun toString() = "ResponseInfo(responseId=$responseId)"
}

class AdapterResponseInfo(val adapterClassName: String, val latencyMillis: Long, val adError: AdError?, val adSourceName: String)

/** The revenue of one shown ad; the stand-in earns none, so it never reports one. */
class AdValue(val valueMicros: Long, val currencyCode: String, val precisionType: Int)

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}

/** The request settings the SDK applies to every request (test devices, child-directed tag). */
class RequestConfiguration private constructor(val testDeviceIds: List<String>, val tagForChildDirectedTreatment: Int) {
    fun toBuilder() = Builder().setTestDeviceIds(testDeviceIds).setTagForChildDirectedTreatment(tagForChildDirectedTreatment)

    class Builder {
        private var ids: List<String> = emptyList()
        private var tag = -1
        fun setTestDeviceIds(ids: List<String>?) = apply { this.ids = ids.orEmpty() }
        fun setTagForChildDirectedTreatment(tag: Int) = apply { this.tag = tag }
        fun build() = RequestConfiguration(ids, tag)
    }
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
    open fun onAdOpened() {}
    open fun onAdClosed() {}
    open fun onAdSwipeGestureClicked() {}
}

class VideoOptions private constructor(val startMuted: Boolean) {
    class Builder {
        private var muted = false
        fun setStartMuted(muted: Boolean) = apply { this.muted = muted }
        fun build() = VideoOptions(muted)
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val LEADERBOARD = AdSize(728, 90)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)
    }
}

/** A banner: it shows a plain "Ad" text once loaded. */
open class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
        @JvmName("putAdUnitId") set
    var adSize: AdSize? = null
        @JvmName("putAdSize") set
    var adListener: AdListener? = null
        @JvmName("putAdListener") set

    fun setAdUnitId(id: String) { adUnitId = id }
    fun setAdSize(size: AdSize) { adSize = size }
    fun setAdListener(listener: AdListener?) { adListener = listener }
    var onPaidEventListener: OnPaidEventListener? = null
    var responseInfo: ResponseInfo? = null
        private set

    fun loadAd(request: AdRequest) {
        mainHandler.post {
            removeAllViews()
            addView(TextView(context).apply { text = "Ad"; setOnClickListener { adListener?.onAdClicked(); adListener?.onAdOpened() } })
            responseInfo = ResponseInfo(adUnitId)
            adListener?.onAdLoaded()
            adListener?.onAdImpression()
        }
    }

    fun destroy() = removeAllViews()
}

class AdLoader private constructor(
    private val context: Context,
    private val adUnitId: String,
    private val nativeListener: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?,
) {
    var isLoading = false
        private set

    fun loadAd(request: AdRequest) {
        isLoading = true
        mainHandler.post {
            isLoading = false
            nativeListener?.onNativeAdLoaded(PlainNativeAd(adUnitId, adListener))
            adListener?.onAdLoaded()
        }
    }

    class Builder(private val context: Context, private val adUnitId: String) {
        private var nativeListener: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null
        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { nativeListener = listener }
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(context, adUnitId, nativeListener, adListener)
    }
}

/** A native ad of plain text assets (its headline, the ad unit as body, a call to action; no images or video), whose click and first impression go to the loader's [events]. */
private class PlainNativeAd(private val adUnitId: String, private val events: AdListener?) : NativeAd() {
    private val info = ResponseInfo(adUnitId)
    private var shown = false
    override fun getHeadline(): String = "Ad"
    override fun getBody(): String = adUnitId
    override fun getCallToAction(): String = "Open"
    override fun getResponseInfo() = info
    override fun onClicked() { events?.onAdClicked() }
    override fun onShown() { if (!shown) { shown = true; events?.onAdImpression() } }
    override fun destroy() {}
}

/** The ad formats a query (server-bid signals) is generated for. */
enum class AdFormat { BANNER, INTERSTITIAL, REWARDED, REWARDED_INTERSTITIAL, NATIVE, APP_OPEN_AD }
