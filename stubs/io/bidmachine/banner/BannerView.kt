// Stand-in for the BidMachine ads SDK (io.bidmachine): a banner view that fills with a plain view
// when its request holds a bid, reports its impression once on screen and a tap as a click.
package io.bidmachine.banner

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import io.bidmachine.BidMachine
import io.bidmachine.utils.BMError

/**
 * This stub never calls onAdShowFailed or onAdExpired, but the real SDK calls them when a show
 * fails or a loaded ad expires.
 */
interface BannerListener {
    fun onAdLoaded(ad: BannerView)
    fun onAdLoadFailed(ad: BannerView, bmError: BMError)
    fun onAdImpression(ad: BannerView)
    fun onAdShowFailed(ad: BannerView, bmError: BMError)
    fun onAdExpired(ad: BannerView)
    fun onAdClicked(ad: BannerView)
}

class BannerView(context: Context) : FrameLayout(context) {
    private var listener: BannerListener? = null
    private var filled = false
    private var impressed = false

    fun setListener(listener: BannerListener?) { this.listener = listener }

    /**
     * Fills with a plain text view, not the bid's creative.
     */
    fun load(request: BannerRequest) {
        BidMachine.mainHandler.post {
            if (request.auctionResult == null) return@post run { listener?.onAdLoadFailed(this, BMError.NoFill) }
            filled = true
            addView(TextView(context).apply {
                text = "BidMachine banner"
                gravity = Gravity.CENTER
                setBackgroundColor(Color.rgb(40, 90, 160))
                setTextColor(Color.WHITE)
                setOnClickListener { listener?.onAdClicked(this@BannerView) }
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            listener?.onAdLoaded(this)
            if (isAttachedToWindow) impress()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        impress()
    }

    private fun impress() {
        if (filled && !impressed) listener?.onAdImpression(this).also { impressed = true }
    }

    fun destroy() {
        filled = false
        listener = null
        removeAllViews()
    }
}
