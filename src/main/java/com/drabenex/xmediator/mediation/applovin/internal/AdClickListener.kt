/*
 * Forwards AppLovin ad-click callbacks to the banner adapter's current show listener, logging each
 * click with the adapter.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AdClickListener(
    private val adapter: AppLovinBannerAdapter,
) : AppLovinAdClickListener {
    override fun adClicked(ad: AppLovinAd?) {
        XMediatorLogger.debug(AdapterConstants.tag) { "Ad clicked: $ad ($adapter)" }
        // When no show listener is set, the click is only logged.
        adapter.showListener?.onClicked()
    }
}
