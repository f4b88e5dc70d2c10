package safebrowsing

import network.SafeBrowsingClient
import unnamed.SafeBrowsingApi

/** The URL-safety service as the result fragment reads it. */
object SafeBrowsingService {
    @JvmStatic
    val api: Lazy<SafeBrowsingApi> = lazy { SafeBrowsingClient.instance.value as SafeBrowsingApi }
}
