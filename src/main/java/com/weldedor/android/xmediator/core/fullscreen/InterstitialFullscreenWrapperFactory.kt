/*
 * Builds each placement's interstitial wrapper over a newly created core Interstitial. It then
 * connects the core's callbacks through a CoreEventForwarder that is built over that same wrapper
 * and the interstitial notifier.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.api.InterstitialAds

/** Wraps the core's [Interstitial] of a placement. */
class InterstitialFullscreenWrapperFactory(
    private val eventNotifier: FullscreenEventNotifier<InterstitialAds.Listener>
) : FullscreenWrapperFactory<Interstitial> {
    override val adType: AdType = AdType.INTERSTITIAL

    override fun create(placementId: String): FullscreenWrapper<Interstitial> {
        // Each call creates a new core ad, so two calls for one placement give two independent
        // ads. show passes adSpace on only when one is given.
        val wrapper = object : FullscreenWrapper<Interstitial>(placementId, adType, Interstitial.create(placementId)) {
            override fun isReady(): Boolean = ad.isReady()

            override fun requestLoad() = ad.load()

            override fun show(activity: Activity, adSpace: String?) =
                if (adSpace == null) ad.show(activity) else ad.show(activity, adSpace)

            override fun destroy() = ad.destroy()
        }
        // The listener is set only after the wrapper exists, because the forwarder is built over
        // it. The empty body means every listener method comes from CoreEventForwarder or the
        // interface's defaults.
        wrapper.ad.listener = object : CoreEventForwarder(wrapper, eventNotifier), Interstitial.Listener {}
        return wrapper
    }
}
