// Stand-in for a relocated (shrinker-renamed) HTTP request queue's request: the delivery flag and the
// event markers.
package network

open class HttpRequest {
    @JvmField var delivered = false
    @JvmField val markers = ArrayList<String>()

    fun markDelivered() {
        delivered = true
    }

    fun addMarker(tag: String) {
        markers.add(tag)
    }
}
