/*
 * Wraps a BidMachine banner request as a BannerAdapter. load() creates a BannerView, exposes it
 * through view, attaches the shared listener and starts loading the request. The listener logs
 * each SDK callback and turns it into a load outcome (loaded with the auction's creative id, or a
 * RequestFailed error) or a show event (impression, click or show failure). destroy() releases the
 * request and the view and clears view.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import android.app.Application
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.AdLogMessage
import com.drabenex.xmediator.mediation.stack.adapter.bidder.AdErrorLogMessage
import com.drabenex.xmediator.mediation.stack.utils.loggerCategory
import io.bidmachine.banner.BannerListener
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerView
import io.bidmachine.utils.BMError

class StackBannerAdapter(
    private val bannerRequest: BannerRequest,
    private val applicationContext: Application
) : BannerAdapter {

    /**
     * Set to true; impressions reach the host only through onAdImpression below, which calls
     * showListener.onNetworkImpression.
     */
    override var networkImpressionAware = true
    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Typed handle to the same BannerView exposed through view, so destroy can call
     * BannerView.destroy without a cast.
     */
    private var bannerView: BannerView? = null

    /**
     * One listener instance serves every view this adapter creates. Each callback uses ?. on the
     * host listeners, so an event that arrives while a listener is unset is only logged.
     */
    private val listener = object : BannerListener {
        override fun onAdImpression(ad: BannerView) {
            XMediatorLogger.debug(
                Category.loggerCategory,
                AdLogMessage(20)
            )
            showListener?.onNetworkImpression()
        }

        override fun onAdLoaded(ad: BannerView) {
            XMediatorLogger.debug(
                Category.loggerCategory,
                AdLogMessage(6)
            )
            // The creative id is read from the request's auction result and is null when there is
            // no auction result.
            loadListener?.onLoaded(bannerRequest.auctionResult?.creativeId)
        }

        override fun onAdLoadFailed(ad: BannerView, bmError: BMError) {
            XMediatorLogger.debug(
                Category.loggerCategory,
                AdErrorLogMessage(4, bmError)
            )
            // The SDK error's message and code are carried unchanged into RequestFailed.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    reason = bmError.message,
                    adapterCode = bmError.code
                )
            )
        }

        override fun onAdShowFailed(ad: BannerView, bmError: BMError) {
            XMediatorLogger.error(
                Category.loggerCategory,
                AdErrorLogMessage(3, bmError)
            )
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(bmError.code, bmError.message))
        }

        // Expiry is only logged; neither host listener is told.
        override fun onAdExpired(ad: BannerView) {
            XMediatorLogger.warning(
                Category.loggerCategory,
                { "onAdExpired: ${bannerRequest.auctionResult?.creativeId}" }
            )
        }

        override fun onAdClicked(ad: BannerView) {
            XMediatorLogger.debug(
                Category.loggerCategory,
                { "onClicked" }
            )
            showListener?.onClicked()
        }
    }

    override fun destroy() {
        bannerRequest.destroy()
        bannerView?.destroy()
        // Clearing view stops the host from reading the destroyed view; bannerView keeps its
        // reference.
        view = null
    }

    /**
     * Each call builds a new BannerView and replaces both bannerView and view with it.
     */
    override fun load() {
        val view = BannerView(applicationContext)
        bannerView = view
        this@StackBannerAdapter.view = view
        // The listener is attached before load so that onAdLoaded or onAdLoadFailed from this load
        // reaches it.
        view.setListener(listener)
        view.load(bannerRequest)
    }
}
