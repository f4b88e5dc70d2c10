// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk): banner ads, a plain view that
// reports its show once it is placed in a window, and its clicks.
package com.bytedance.sdk.openadsdk.api.banner

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.bytedance.sdk.openadsdk.api.PAGLoadListener
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.loadPAGAd

class PAGBannerSize(val width: Int, val height: Int)

class PAGBannerRequest(val adSize: PAGBannerSize)

interface PAGBannerAdLoadListener : PAGLoadListener<PAGBannerAd>

interface PAGBannerAdInteractionListener {
    fun onAdShowed()
    fun onAdClicked()
    fun onAdDismissed()
}

class PAGBannerAd internal constructor(val size: PAGBannerSize) {
    /** What the network tells of the loaded ad (a bid's "price"); this stand-in names no price. */
    val mediaExtraInfo: Map<String, Any> = emptyMap()

    /** Tells the network that the ad's bid won the auction, at [price]. */
    fun win(price: Double?) {}

    private var listener: PAGBannerAdInteractionListener? = null

    fun setAdInteractionListener(listener: PAGBannerAdInteractionListener?) {
        this.listener = listener
    }

    val bannerView: View by lazy {
        TextView(PAGSdk.context!!).apply {
            text = "Pangle ad"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.rgb(34, 34, 34))
            setTextColor(Color.WHITE)
            setOnClickListener { listener?.onAdClicked() }
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) { listener?.onAdShowed() }
                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    fun destroy() {
        listener = null
    }

    companion object {
        @JvmStatic
        fun loadAd(placementId: String?, request: PAGBannerRequest, listener: PAGBannerAdLoadListener) =
            loadPAGAd(placementId, listener) { PAGBannerAd(request.adSize) }
    }
}
