/*
 * Adapts a one-argument function to the fragment's location hooks: type 0 casts the argument to
 * Location, and any other type casts it to String as an error.
 */
package app.qr.listeners

import android.location.Location

class LocationCallbackAdapter (
    val owner: BaseCreateFragment,
    val callbackType: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (callbackType) {
            0 -> owner.onLocationReceived(p1 as Location)
            else -> owner.onLocationError(p1 as String)
        }
    }
}
