package com.drabenex.xmediator.core.api.listeners

/** A loaded ad expired before it was shown. */
interface ExpirationListener {
    fun onExpired(placementId: String) {}
}
