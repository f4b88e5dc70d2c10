package com.drabenex.xmediator.core.domain.banner

import android.view.View
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

/**
 * A banner of a network: after a load, [view] holds the ad; [networkImpressionAware] tells that
 * the network reports impressions itself.
 */
interface BannerAdapter : Loadable {
    override var loadListener: LoadableListener?
    var showListener: AdapterShowListener?
    var view: View?
    var networkImpressionAware: Boolean
}
