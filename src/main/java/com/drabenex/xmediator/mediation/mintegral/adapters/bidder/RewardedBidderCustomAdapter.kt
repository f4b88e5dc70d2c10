/*
 * Loads a Mintegral rewarded video from a won bid. It matches the interstitial bidder except that
 * the handler is built with rewarded true, and destroy logs before the base class detaches and
 * drops the handler.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.bidder

import android.app.Activity
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.InMobiLogMessage
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams
import com.drabenex.xmediator.mediation.mintegral.adapters.MintegralCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import com.mbridge.msdk.out.strategy.base.BidAdHandler

/** A Mintegral rewarded video loaded from a won bid's token. */
internal class RewardedBidderCustomAdapter : MintegralCustomAdapter<BidAdHandler>("onVideoLoadSuccess") {
    /**
     * rewarded = true is the only difference in the handler from the interstitial bidder.
     */
    override fun createHandler(activity: Activity, loadParams: MintegralLoadParams) =
        BidAdHandler(activity, loadParams.placementId, loadParams.unitId, rewarded = true)

    /**
     * bidToken is non-null whenever the factory chose this adapter, so orEmpty only satisfies the
     * type.
     */
    override fun load(handler: BidAdHandler, loadParams: MintegralLoadParams) = handler.loadFromBid(loadParams.bidToken.orEmpty())

    /**
     * Readiness comes from the bid handler and is false while adHandler is null.
     */
    override fun isReady(): Boolean = adHandler?.isBidReady() == true

    override fun show() {
        XMediatorLogger.debug(Category.loggerCategory, InMobiLogMessage(27))
        adHandler?.showFromBid()
    }

    override fun destroy() {
        // Logged before super.destroy, so the message appears even if no handler was ever loaded.
        XMediatorLogger.debug(Category.loggerCategory, InMobiLogMessage(28))
        super.destroy()
    }
}
