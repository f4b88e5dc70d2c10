/*
 * Loads a Mintegral interstitial for a waterfall instance without a bid: the handler is built with
 * rewarded false, load takes no token, and readiness and showing use the handler's plain calls.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.mediation

import android.app.Activity
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.InMobiLogMessage
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams
import com.drabenex.xmediator.mediation.mintegral.adapters.MintegralCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import com.mbridge.msdk.out.strategy.base.NonBidAdHandler

/** A Mintegral interstitial of a waterfall instance, loaded plainly. */
internal class InterstitialMediationCustomAdapter : MintegralCustomAdapter<NonBidAdHandler>("onResourceLoadSuccess") {
    override fun createHandler(activity: Activity, loadParams: MintegralLoadParams) =
        NonBidAdHandler(activity, loadParams.placementId, loadParams.unitId, rewarded = false)

    /**
     * The load params are not needed here because the placement and unit ids were already given to
     * the handler's constructor.
     */
    override fun load(handler: NonBidAdHandler, loadParams: MintegralLoadParams) = handler.load()

    /**
     * False while adHandler is null, meaning before load or after destroy.
     */
    override fun isReady(): Boolean = adHandler?.isReady() == true

    override fun show() {
        // Logged at debug before showing; with no handler only the log happens.
        XMediatorLogger.debug(Category.loggerCategory, InMobiLogMessage(29))
        adHandler?.show()
    }
}
