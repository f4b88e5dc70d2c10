package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

/** What an ad repository answers a load with: the ad is chosen at show time ([selectAd]) from what is then kept. */
interface WaterfallResult2 {
    fun setListener(listener: Fullscreen.Listener?) {}

    /** The load the answer reports (that of the ad chosen, once one is). */
    fun loadResult(): LoadResult2

    fun loadable(): Loadable

    /** Chooses the ad to show now; a not-ready loadable when none is kept. */
    fun selectAd(): Loadable
}

/** A repository's answer that takes its ad from the cache when it is shown ([consumeLoadable]). */
interface AdPromise : WaterfallResult2 {
    fun onFullscreenShown(expirationListener: AdapterExpirationListener?)

    fun getInternalLoadResult(): LoadResult2

    fun getLoadable(): Loadable

    fun consumeLoadable(): Loadable

    override fun loadResult() = getInternalLoadResult()

    override fun loadable() = getLoadable()

    override fun selectAd() = consumeLoadable()
}
