// Stand-in for Google Mobile Ads' interstitial (an ad service is not rebuilt here): a request for a
// non-blank ad unit fills on the main thread; the ad shows as a plain full-screen dialog over the
// activity and reports show, impression, click and dismiss through its full-screen callback.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

/** What a full-screen ad of the stand-in does: show a plain dialog and report its events. */
open class PlainFullScreenAd(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
        @JvmName("putFullScreenContentCallback") set
    private var shown = false
    val responseInfo = com.google.android.gms.ads.ResponseInfo(adUnitId)

    fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { fullScreenContentCallback = callback }

    /** Kept for the revenue reports of shown ads, which the stand-in never makes. */
    var onPaidEventListener: com.google.android.gms.ads.OnPaidEventListener? = null
        @JvmName("putOnPaidEventListener") set

    fun setOnPaidEventListener(listener: com.google.android.gms.ads.OnPaidEventListener?) { onPaidEventListener = listener }

    protected open fun onShown() {}

    fun show(activity: Activity) {
        val callback = fullScreenContentCallback
        if (shown) {
            callback?.onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError(1, "The ad has already been shown", "com.google.android.gms.ads"))
            return
        }
        shown = true
        val view = TextView(activity).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.rgb(66, 133, 244))
            setTextColor(Color.WHITE)
        }
        Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(view)
            view.setOnClickListener {
                callback?.onAdClicked()
                dismiss()
            }
            setOnDismissListener { callback?.onAdDismissedFullScreenContent() }
            show()
        }
        callback?.onAdShowedFullScreenContent()
        callback?.onAdImpression()
        onShown()
    }
}

internal fun <T> loadPlain(adUnitId: String, create: () -> T, loaded: (T) -> Unit, failed: (LoadAdError) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        if (adUnitId.isBlank()) failed(LoadAdError(1, "Invalid ad unit id", "com.google.android.gms.ads"))
        else loaded(create())
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

class InterstitialAd private constructor(adUnitId: String) : PlainFullScreenAd(adUnitId) {
    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            loadPlain(adUnitId, { InterstitialAd(adUnitId) }, callback::onAdLoaded, callback::onAdFailedToLoad)
    }
}
