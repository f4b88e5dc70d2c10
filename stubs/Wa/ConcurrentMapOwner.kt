// Stand-in for a relocated (shrinker-renamed) ad manager: the loaded ads, keyed by ad-unit id.
package Wa

import java.util.concurrent.ConcurrentHashMap

open class ConcurrentMapOwner {
    @JvmField
    val loadedAds = ConcurrentHashMap<Any?, Any?>()
}
