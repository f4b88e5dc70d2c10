package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener

/** Holds an adapter's expiration listener and tells it when the loaded ad expires. */
internal class ExpirationHolder {
    var listener: AdapterExpirationListener? = null
        private set

    fun update(listener: AdapterExpirationListener?) {
        this.listener = listener
    }

    fun onExpired(info: AdapterExpirationInfo) {
        listener?.onExpired(info)
    }
}
