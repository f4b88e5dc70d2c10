package com.google.firebase.messaging

import android.location.Location

/**
 * The location callbacks a screen hands to LocationManager2: notifyLocation gives a location,
 * notifyError an error message, notifyGpsDisabled tells that GPS stays off; onDenied is run when the
 * permission is denied. screenKind is the kind of screen that made it (BaseActivity passes 11).
 */
class LocationCallbacks(
    private val onLocation: (Location) -> Unit,
    private val onError: (String) -> Unit,
    onDenied: () -> Unit,
    private val onGpsDisabled: () -> Unit,
    @JvmField val screenKind: Int
) {
    @JvmField
    val onDenied: Any = onDenied

    fun notifyLocation(location: Location) = onLocation(location)

    fun notifyError(message: String) = onError(message)

    fun notifyGpsDisabled() = onGpsDisabled()
}
