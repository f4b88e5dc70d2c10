package com.google.firebase.messaging

import android.location.Location

/**
 * The location callbacks a screen hands to LocationManager2: F gives a location, E an error
 * message, D tells that GPS stays off; e is run when the permission is denied. b is the kind of
 * screen that made it (BaseActivity passes 11).
 */
class LocationCallbacks(
    private val onLocation: (Location) -> Unit,
    private val onError: (String) -> Unit,
    onDenied: () -> Unit,
    private val onGpsDisabled: () -> Unit,
    @JvmField val b: Int
) {
    @JvmField
    val e: Any = onDenied

    fun F(location: Location) = onLocation(location)

    fun E(message: String) = onError(message)

    fun D() = onGpsDisabled()
}
