package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

/** A native ad of a network; the core renders it into the app's view. */
interface NativeAdapter : Loadable {
    var showListener: AdapterShowListener?
}
