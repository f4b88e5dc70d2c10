package com.drabenex.xmediator.core.domain.fullscreen.listeners

/** The network expired a loaded ad. */
class AdapterExpirationInfo

interface AdapterExpirationListener {
    fun onExpired(info: AdapterExpirationInfo)
}
