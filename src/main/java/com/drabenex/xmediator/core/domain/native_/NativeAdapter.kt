package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError

/** A native ad of a network; the core renders it into the app's view. */
interface NativeAdapter : Loadable {
    var showListener: AdapterShowListener?
    val isReady: Boolean

    /** Fills [view] with the loaded ad; [extra] is the ad space it is shown for. */
    suspend fun render(view: NativeView, extra: String): Either<AdapterShowError, NativeAdapterView>
}
