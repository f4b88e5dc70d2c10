/*
 * Connects one Mintegral SDK ad handler to the core's load, show and reward listeners for all four
 * fullscreen adapters. A subclass only says how the handler is built and how it starts loading;
 * the base load builds it, registers this object as its ad listener, stores it in adHandler and
 * only then starts the load, so every SDK callback of that load lands in the methods below. The
 * core's listeners are set separately and may be null, in which case the matching events are
 * dropped. destroy detaches the listener and forgets the handler, and a later load always builds a
 * fresh one.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.strategy.base.AdHandler
import com.mbridge.msdk.out.strategy.base.FullScreenAdListener

/**
 * The part the four fullscreen custom adapters share: the SDK handler of the ad ([adHandler], created
 * on load) reports to the core's listeners; [loadedEvent] names the load callback in the log.
 */
internal abstract class MintegralCustomAdapter<H : AdHandler>(private val loadedEvent: String) :
    FullScreenCustomAdapter, FullScreenAdListener {
    /**
     * Null before the first load and after destroy; subclasses read it in isReady and show, which
     * then report not ready or do nothing.
     */
    @JvmField
    var adHandler: H? = null
    private var loadListener: LoadableListener? = null
    private var showListener: AdapterShowListener? = null
    private var rewardListener: RewardListener? = null

    /**
     * Called once per load, so each load gets a new handler; registering the listener stays with
     * the base class.
     */
    protected abstract fun createHandler(activity: Activity, loadParams: MintegralLoadParams): H

    protected abstract fun load(handler: H, loadParams: MintegralLoadParams)

    override fun setLoadListener(listener: LoadableListener?) {
        loadListener = listener
    }

    override fun setShowListener(listener: AdapterShowListener?) {
        showListener = listener
    }

    override fun setRewardListener(listener: RewardListener?) {
        rewardListener = listener
    }

    override fun load(activity: Activity, loadParams: MintegralLoadParams) {
        // The listener goes on before the load starts so that no callback of this load can be
        // missed.
        val handler = createHandler(activity, loadParams).also { it.setAdListener(this) }
        // Stored before loading because onLoadSuccess reads the creative and request ids from
        // adHandler.
        adHandler = handler
        load(handler, loadParams)
    }

    override fun destroy() {
        // Detaching first keeps late callbacks from the old handler away from the core's
        // listeners.
        adHandler?.setAdListener(null)
        adHandler = null
    }

    override fun onLoadSuccess(ids: MBridgeIds) {
        // loadedEvent only changes the name logged for this callback, for example
        // "onVideoLoadSuccess" for the rewarded adapters.
        XMediatorLogger.info(Category.loggerCategory) {
            "$loadedEvent creativeId ${adHandler?.getCreativeIdWithUnitId()} requestId: ${adHandler?.getRequestId()} for $ids"
        }
        // The creative id is taken from the handler and is null if destroy ran before this
        // callback.
        loadListener?.onLoaded(AdapterLoadInfo(creativeId = adHandler?.getCreativeIdWithUnitId()))
    }

    override fun onLoadFail(ids: MBridgeIds, errorMsg: String) {
        XMediatorLogger.info(Category.loggerCategory) { "onLoadFail $errorMsg for $ids" }
        loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(reason = errorMsg))
    }

    override fun onAdShow(ids: MBridgeIds) {
        // The SDK's single show callback is reported as both the display and the network
        // impression.
        showListener?.onShowed()
        showListener?.onNetworkImpression()
    }

    override fun onShowFail(ids: MBridgeIds, errorMsg: String) {
        XMediatorLogger.info(Category.loggerCategory) { "onShowFail $errorMsg for $ids" }
        showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = errorMsg))
    }

    override fun onAdClicked(ids: MBridgeIds) {
        showListener?.onClicked()
    }

    override fun onAdClose(ids: MBridgeIds, rewarded: Boolean) {
        // The reward goes out before the dismissal, and only when the SDK reports the close as
        // rewarded.
        if (rewarded) rewardListener?.onEarnReward()
        showListener?.onDismissed()
    }
}
