/*
 * Turns the interstitial's show, click and dismiss callbacks into calls on the adapter's show
 * listener, logging each with the adapter's label. Each call is skipped when no show listener is
 * set.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangle

class PangleInterstitialAdapterInteractionListener(
    private val adapter: PangleInterstitialAdapter
) : PAGInterstitialAdInteractionListener {

    override fun onAdShowed() {
        XMediatorLogger.debug(Category.pangle) { "${adapter.adLabel}: showed" }
        adapter.showListener?.onShowed()
    }

    override fun onAdClicked() {
        XMediatorLogger.debug(Category.pangle) { "${adapter.adLabel}: clicked" }
        adapter.showListener?.onClicked()
    }

    /**
     * Dismissal is forwarded as is. The adapter keeps its stored ad until onDestroy clears it.
     */
    override fun onAdDismissed() {
        XMediatorLogger.debug(Category.pangle) { "${adapter.adLabel}: dismissed" }
        adapter.showListener?.onDismissed()
    }
}
