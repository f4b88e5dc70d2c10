package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener

/** Holds the one listener an ad's expiry goes to; the latest set replaces the one before. */
internal class ExpirationTracker {
    var expirationListener: AdapterExpirationListener? = null
        private set

    fun replaceListener(listener: AdapterExpirationListener?) {
        expirationListener = listener
    }

    fun onExpired(info: AdapterExpirationInfo) {
        expirationListener?.onExpired(info)
    }
}
