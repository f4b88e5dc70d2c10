package com.drabenex.xmediator.core.domain.waterfall.instancecaching

import com.drabenex.xmediator.core.domain.cache.CacheInfo
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CachedInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValue

/** Keeps the instances a waterfall loaded or left, for later loads of the same kind. */
internal interface InstanceCacheService {
    fun getAll(): List<CacheInfo>
    fun popBest(instanceValue: InstanceValue): CachedInstanceResult?
    fun add(waterfallConfigurations: List<CachedInstanceResult>): Boolean
    fun reportDiscardedInstances(successEcpm: Float?)
}

/** The instances left unused when another one won, until they are reported. */
interface DiscardedCachedInstancesRepositoryContract {
    fun add(discardedInstances: List<DiscardedCachedInstance>)
    fun drainAll(): List<DiscardedCachedInstance>?
}
