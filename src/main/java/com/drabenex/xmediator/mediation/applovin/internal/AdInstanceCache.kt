/*
 * Keeps one weakly held ad object per string key in a concurrent map and drops an entry only at
 * the request of the object it holds.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal class AdInstanceCache<InstanceAd> {

    val instances = ConcurrentHashMap<String, WeakReference<InstanceAd>>()

    /**
     * A cleared referent or a different object under the key leaves the entry in place.
     */
    fun evictIfSame(instanceKey: String, instance: AppLovinRewardedAd) {
        if (instances.containsKey(instanceKey)) {
            instances[instanceKey]?.get()?.let { ad ->
                if (ad == instance) {
                    XMediatorLogger.debug(Category.cacheTag) {
                        "Evicting Applovin instance for $instanceKey"
                    }
                    instances.remove(instanceKey)
                }
            }
        }
    }
}
