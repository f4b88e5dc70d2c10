package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

/** A repository answer's loadable before an ad is taken from the cache: no ad, so nothing to show. */
internal class EmptyLoadable : Loadable {
    override var loadListener: LoadableListener? = null

    override fun load() {}

    override fun destroy() {}
}
