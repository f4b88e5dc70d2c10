/*
 * Builds each placement's rewarded wrapper over a newly created core Rewarded. It hooks the core's
 * callbacks, reward events included, to a CoreEventForwarder built over that wrapper and the
 * rewarded notifier.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.Rewarded
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.api.RewardedAds

/** Wraps the core's [Rewarded] of a placement; rewards reach the rewarded listeners. */
class RewardedFullscreenWrapperFactory(
    private val eventNotifier: FullscreenEventNotifier<RewardedAds.Listener>
) : FullscreenWrapperFactory<Rewarded> {
    override val adType: AdType = AdType.REWARDED

    override fun create(placementId: String): FullscreenWrapper<Rewarded> {
        // Every call makes a fresh core ad; a null adSpace selects the show overload without one.
        val wrapper = object : FullscreenWrapper<Rewarded>(placementId, adType, Rewarded.create(placementId)) {
            override fun isReady(): Boolean = ad.isReady()

            override fun requestLoad() = ad.load()

            override fun show(activity: Activity, adSpace: String?) =
                if (adSpace == null) ad.show(activity) else ad.show(activity, adSpace)

            override fun destroy() = ad.destroy()
        }
        // Set after construction because the forwarder needs the finished wrapper. Unlike the
        // interstitial, the listener goes in through setListener.
        wrapper.ad.setListener(object : CoreEventForwarder(wrapper, eventNotifier), Rewarded.Listener {})
        return wrapper
    }
}
