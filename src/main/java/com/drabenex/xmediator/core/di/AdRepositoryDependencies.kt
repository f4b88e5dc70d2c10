/*
 * Builds the ad repository services from one lazily made factory that shares a single ad session
 * store with the starter. repositoryFor asks the factory for a service on every matching call, and
 * only when the current configuration lists the placement under that cache type among its eager or
 * lazy placements. With no configuration, or no entry matching, any yields null or false, takeIf
 * drops false, and the result is null; a placement in a matching entry's lazyPlacements gets a
 * service just as an eager one does.
 */
package com.drabenex.xmediator.core.di

import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdInstanceCacheServiceFactory
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepository
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFillerServiceFactory
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryServiceFactory
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryStarter
import com.drabenex.xmediator.core.domain.adprovider.adrepository.InMemoryAdSessionStore
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.BannerSizeDetector
import com.drabenex.xmediator.core.infrastructure.repositories.AdapterRepository
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers

/** The ad repository: the repositories the init answer's configuration fills ahead, one per cache type. */
internal object AdRepositoryDependencies {
    /**
     * Shared by the service factory and the starter, so both work over the same sessions.
     */
    private val adSessionStore by lazy { InMemoryAdSessionStore() }
    private val adRepositoryServiceFactory by lazy {
        // One cache factory goes to both the service factory and the filler factory, so both use
        // the same instance.
        val caches = AdInstanceCacheServiceFactory()
        AdRepositoryServiceFactory(
            CoroutineDispatchers(), caches, AdRepositoryFillerServiceFactory(caches, CoroutineDispatchers()),
            adSessionStore, ViewabilityConfigurationService(),
        )
    }
    /**
     * Needs XMediatorSdk.application for banner size detection; the Lazy lets callers defer that
     * until the application is set.
     */
    val adRepositoryStarter: Lazy<AdRepositoryStarter> = lazy {
        AdRepositoryStarter(adRepositoryServiceFactory, BannerSizeDetector(checkNotNull(XMediatorSdk.application)), adSessionStore)
    }

    /** The repository that serves [placementId] of [adCacheType], when the configuration names the placement. */
    fun repositoryFor(adCacheType: AdCacheType, placementId: String): AdRepository? =
        AdapterRepository.configuration?.placements
            ?.any { it.adCacheType == adCacheType && placementId in it.eagerPlacements + it.lazyPlacements }
            ?.takeIf { it }?.let { adRepositoryServiceFactory.createRepositoryService(adCacheType) }
}
