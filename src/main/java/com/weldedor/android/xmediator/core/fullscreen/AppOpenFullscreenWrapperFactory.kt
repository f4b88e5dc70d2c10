/*
 * Builds app-open wrappers. Each placement gets a new core AppOpen ad; the wrapper forwards
 * readiness, load, show and destroy to it, and the ad's listener reports events through the shared
 * notifier.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.AppOpen
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.api.AppOpenAds

/** Wraps the core's [AppOpen] of a placement. */
class AppOpenFullscreenWrapperFactory(
    private val eventNotifier: FullscreenEventNotifier<AppOpenAds.Listener>
) : FullscreenWrapperFactory<AppOpen> {
    override val adType: AdType = AdType.APP_OPEN

    override fun create(placementId: String): FullscreenWrapper<AppOpen> {
        val wrapper = object : FullscreenWrapper<AppOpen>(placementId, adType, AppOpen.create(placementId)) {
            override fun isReady(): Boolean = ad.isReady()

            override fun requestLoad() = ad.load()

            override fun show(activity: Activity, adSpace: String?) =
                if (adSpace == null) ad.show(activity) else ad.show(activity, adSpace)

            override fun destroy() = ad.destroy()
        }
        // Set only after the wrapper exists, because the forwarder needs that wrapper to record
        // load results and to name the placement.
        wrapper.ad.listener = object : CoreEventForwarder(wrapper, eventNotifier), AppOpen.Listener {}
        return wrapper
    }
}
