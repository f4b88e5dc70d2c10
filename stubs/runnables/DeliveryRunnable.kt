// Stand-in for a relocated (shrinker-renamed) HTTP request queue's delivery step: marks the request
// done once its response is handed over.
package runnables

import network.HttpRequest
import network.HttpResponse

class DeliveryRunnable(private val kind: Int, private val request: HttpRequest, private val response: HttpResponse) : Runnable {
    override fun run() {
        request.addMarker(if (response.error == null) "done" else "error")
    }
}
