/*
 * Passes a Pangle banner's interaction events to the adapter's showListener: clicks and dismissal
 * are forwarded and logged, while a show is only logged and sends nothing to the core.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangle

/** Maps the banner's clicks and dismissal onto the adapter's showListener; a show is only logged. */
class PangleBannerAdapterInteractionListener(private val adapter: PangleBannerAdapter) : PAGBannerAdInteractionListener {
    /**
     * No onShowed or impression is sent from here, which matches the adapter's
     * networkImpressionAware being false.
     */
    override fun onAdShowed() {
        XMediatorLogger.debug(Category.pangle) { "Banner: showed" }
    }

    override fun onAdClicked() {
        XMediatorLogger.debug(Category.pangle) { "Banner: clicked" }
        // Dropped without error if the core has set no showListener.
        adapter.showListener?.onClicked()
    }

    override fun onAdDismissed() {
        XMediatorLogger.debug(Category.pangle) { "Banner: dismissed" }
        adapter.showListener?.onDismissed()
    }
}
