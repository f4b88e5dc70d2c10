/*
 * Loads a Mintegral banner and reports its events to the mediation core. load builds an
 * MBBannerView from the activity held weakly, picks a Mintegral size, attaches the shared listener
 * and loads either from a bid token or by placement. The listener turns Mintegral callbacks into
 * onLoaded, onFailedToLoad, onNetworkImpression, onClicked and onShowed on the listeners the core
 * sets. destroy releases the view that the last load assigned.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.infrastructure.datastore.AdEventLogMessage
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.InMobiLogMessage
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import com.mbridge.msdk.out.BannerAdWithCodeListener
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import java.lang.ref.WeakReference

internal class MintegralBannerAdapter(
    private val loadParams: MintegralLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
    private val bannerSize: BannerSize,
) : BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Set to the new view as soon as load creates it, before the network answers.
     */
    override var view: View? = null

    /**
     * Assigned only at the end of load, after the load call, so callbacks that arrive before that
     * see null here.
     */
    @JvmField
    var bannerView: MBBannerView? = null

    /**
     * Set because this adapter reports impressions itself, through onLogImpression calling
     * onNetworkImpression.
     */
    override var networkImpressionAware = true

    private val adListener: BannerAdWithCodeListener = object : BannerAdWithCodeListener() {
        override fun onLoadSuccessed(ids: MBridgeIds?) {
            XMediatorLogger.info(Category.loggerCategory) {
                "onLoadSuccessed creativeId ${bannerView?.getCreativeIdWithUnitId()} requestId: ${bannerView?.getRequestId()} for $ids"
            }
            // The creative id is null while bannerView is unset.
            loadListener?.onLoaded(AdapterLoadInfo(creativeId = bannerView?.getCreativeIdWithUnitId()))
        }

        // The Mintegral code and message are forwarded unchanged as adapterCode and reason.
        override fun onLoadFailedWithCode(ids: MBridgeIds?, code: Int, message: String?) {
            XMediatorLogger.error(Category.loggerCategory, RequestDefaults(ids, code, message))
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = code,
                    reason = message
                )
            )
        }

        override fun closeFullScreen(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.loggerCategory, MBridgeLogMessage(ids, 5))
        }

        override fun onLogImpression(ids: MBridgeIds?) {
            XMediatorLogger.info(Category.loggerCategory, MBridgeLogMessage(ids, 1))
            showListener?.onNetworkImpression()
        }

        override fun onClick(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.loggerCategory, MBridgeLogMessage(ids, 0))
            showListener?.onClicked()
        }

        override fun onLeaveApp(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.loggerCategory, MBridgeLogMessage(ids, 4))
        }

        // Mintegral's full-screen event is what this adapter reports to the core as the banner
        // being shown.
        override fun showFullScreen(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.loggerCategory, MBridgeLogMessage(ids, 3))
            showListener?.onShowed()
        }

        override fun onCloseBanner(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.loggerCategory, MBridgeLogMessage(ids, 2))
        }
    }

    /**
     * Does nothing to the network while no load has reached the point of assigning bannerView;
     * view is left as it is.
     */
    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory, InMobiLogMessage(22))
        bannerView?.release()
    }

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory, AdEventLogMessage(28))
        // Without a live activity, the load fails at once with MISSING_ACTIVITY and no view is
        // created.
        val activity = activityWeakReference.get() ?: run {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = "MISSING_ACTIVITY"
                )
            )
            return
        }

        val bannerView = MBBannerView(activity)
        view = bannerView

        // Mrec gets its own Mintegral size, while Phone, Tablet and any other size all share one
        // size value.
        val size = when (bannerSize) {
            BannerSize.Mrec -> com.mbridge.msdk.out.BannerSize(2, 0, 0)
            BannerSize.Phone -> com.mbridge.msdk.out.BannerSize(3, 0, 0)
            BannerSize.Tablet -> com.mbridge.msdk.out.BannerSize(3, 0, 0)
            else -> com.mbridge.msdk.out.BannerSize(3, 0, 0)
        }

        bannerView.init(size, loadParams.placementId, loadParams.unitId)
        bannerView.setBannerAdListener(adListener)

        val bidToken = loadParams.bidToken
        // A bid token makes the banner load the bid's ad; without one, it loads by placement id
        // and unit id.
        if (bidToken != null) {
            XMediatorLogger.debug(Category.loggerCategory, InMobiLogMessage(20))
            bannerView.loadFromBid(bidToken)
        } else {
            XMediatorLogger.debug(Category.loggerCategory, InMobiLogMessage(21))
            bannerView.load()
        }
        this.bannerView = bannerView
    }
}
