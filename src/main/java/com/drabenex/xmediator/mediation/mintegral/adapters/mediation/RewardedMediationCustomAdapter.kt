/*
 * Loads a Mintegral rewarded video for a waterfall instance without a bid, like the plain
 * interstitial but with a rewarded handler and no log on show.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.mediation

import android.app.Activity
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams
import com.drabenex.xmediator.mediation.mintegral.adapters.MintegralCustomAdapter
import com.mbridge.msdk.out.strategy.base.NonBidAdHandler

/** A Mintegral rewarded video of a waterfall instance, loaded plainly. */
internal class RewardedMediationCustomAdapter : MintegralCustomAdapter<NonBidAdHandler>("onVideoLoadSuccess") {
    /**
     * rewarded = true makes the base class's onAdClose reward path relevant for this adapter.
     */
    override fun createHandler(activity: Activity, loadParams: MintegralLoadParams) =
        NonBidAdHandler(activity, loadParams.placementId, loadParams.unitId, rewarded = true)

    override fun load(handler: NonBidAdHandler, loadParams: MintegralLoadParams) = handler.load()

    override fun isReady(): Boolean = adHandler?.isReady() == true

    override fun show() {
        // Does nothing if the ad was never loaded or was destroyed.
        adHandler?.show()
    }
}
