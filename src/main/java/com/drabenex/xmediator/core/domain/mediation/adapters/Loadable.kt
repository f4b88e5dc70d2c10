package com.drabenex.xmediator.core.domain.mediation.adapters

import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener

/** An ad of a network that the waterfall loads; it reports the outcome to [loadListener]. */
interface Loadable {
    var loadListener: LoadableListener?
    fun load()
    fun destroy()
}
