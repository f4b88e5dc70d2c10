/*
 * Loads a demand-only IronSource banner from a won bid's markup and hands its layout to the host
 * as the banner view. load takes the activity, picks the SDK banner size, creates the layout,
 * makes this adapter its listener, publishes the layout as view and then loads it with the markup.
 * SDK callbacks arrive on this object directly rather than through a shared manager, and they are
 * forwarded to the load and show listeners. destroy detaches the listener, drops the layout and
 * asks the SDK to destroy the banner by instance id.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.InMobiLogMessage
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener
import com.ironsource.mediationsdk.logger.IronSourceError
import java.lang.ref.WeakReference

/** An IronSource demand-only banner of a won server bid: [bidData] is the bid's markup for [instanceId]. */
internal class IronSourceBannerBiddingAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val instanceId: String,
    private val bidData: String,
    private val bannerSize: BannerSize,
) : BannerAdapter, ISDemandOnlyBannerListener {
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null
    override var networkImpressionAware: Boolean = false
    /**
     * The layout is kept so that destroy can remove its listener. It is null before load and after
     * destroy.
     */
    private var layout: ISDemandOnlyBannerLayout? = null

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory(), InMobiLogMessage(6))
        val activity = activityWeakReference.get()
            ?: return run { loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY")) }
        // Only BannerSize.Mrec maps to RECTANGLE. Every other BannerSize value is requested as
        // BANNER.
        val size = if (bannerSize == BannerSize.Mrec) ISBannerSize.RECTANGLE else ISBannerSize.BANNER
        layout = IronSource.createBannerForDemandOnly(activity, size).also {
            // The listener is attached before the load call, so every load callback for this
            // layout reaches this adapter.
            it.setBannerDemandOnlyListener(this)
            // view is set before the load result arrives. The host can hold the layout even if the
            // load later fails.
            view = it
            IronSource.loadISDemandOnlyBannerWithAdm(activity, it, instanceId, bidData)
        }
    }

    override fun destroy() {
        // Removing the listener first keeps later SDK callbacks for this layout from reaching the
        // load or show listeners.
        layout?.removeBannerListener()
        layout = null
        // The SDK destroys demand-only banners by instance id, not by layout.
        IronSource.destroyISDemandOnlyBanner(instanceId)
    }

    /**
     * The instance id argument is not checked, because this listener is attached only to this
     * adapter's own layout.
     */
    override fun onBannerAdLoaded(instanceId: String?) {
        loadListener?.onLoaded()
    }

    override fun onBannerAdLoadFailed(instanceId: String?, error: IronSourceError?) {
        // The error may be null. In that case both the adapter code and the reason are null.
        loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = error?.errorCode, reason = error?.errorMessage))
    }

    override fun onBannerAdShown(instanceId: String?) {
        showListener?.onShowed()
    }

    override fun onBannerAdClicked(instanceId: String?) {
        XMediatorLogger.debug(Category.loggerCategory(), InMobiLogMessage(5))
        showListener?.onClicked()
    }

    override fun onBannerAdLeftApplication(instanceId: String?) {
        // Leaving the application is only logged. No listener is told.
        XMediatorLogger.debug(Category.loggerCategory(), InMobiLogMessage(4))
    }
}
