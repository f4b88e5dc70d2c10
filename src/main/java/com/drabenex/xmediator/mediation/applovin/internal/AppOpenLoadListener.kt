/*
 * Passes app-open load outcomes through unchanged to the adapter's load listener, which is read
 * anew at each call.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/** Forwards an app-open ad's load results to [adapter]'s load listener. */
internal class AppOpenLoadListener(private val adapter: AppOpenAdapterImpl) : LoadableListener {
    /**
     * If the adapter has no load listener at that moment, the result is dropped.
     */
    override fun onLoaded(creativeId: String?) {
        adapter.loadListener?.onLoaded(creativeId)
    }

    override fun onFailedToLoad(adapterLoadError: AdapterLoadError) {
        adapter.loadListener?.onFailedToLoad(adapterLoadError)
    }

    override fun onLoaded(info: AdapterLoadInfo) {
        adapter.loadListener?.onLoaded(info)
    }
}
