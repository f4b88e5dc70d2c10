/*
 * Starts the ad repositories described by a configuration, logging and returning early when there
 * is none. With IAF v2 on, it saves the IAF config into the session store before requesting any
 * repository. It then fixes one banner size and, for each placement, gets a repository from the
 * factory and fills it. Phone banner placements are special: they fill a repository for the
 * detected device size and a second one for another size.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdPlacementConfiguration
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfiguration
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdLogger
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.BannerSizeDetector
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.adRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AdRepositoryStarter(
    private val adRepositoryServiceFactory: AdRepositoryServiceFactory,
    private val detectBannerSize: BannerSizeDetector,
    private val interchangeableConfigService: AdSessionStore,
) {

    suspend fun start(
        config: AdRepositoryConfiguration?,
    ) {
        if (config == null) {
            XMediatorLogger.info(Category.adRepository, ::getNoConfigurationsMessage)
            return
        }
        XMediatorLogger.info(Category.adRepository) { getInitializingMessage(config) }
        if (XMediatorToggles.isIAFV2Enabled()) {
            // Saved before the placement loop, so the store already holds the sessions when
            // createRepositoryService calls begin.
            config.settings?.iafConfig?.let {
                interchangeableConfigService.save(it)
            }
        }
        // Computed once for the whole loop, but only Phone-sized banner placements use it.
        val bannerSize = if (XMediatorToggles.isAdRepositoryForceBannerSizePhoneEnabled()) {
            Banner.Size.Phone
        } else {
            detectBannerSize.getBannerSize()
        }
        config.placements.forEach {
            when (it.adCacheType) {
                is AdCacheType.BannerCache -> {
                    // Only Phone banner placements are redirected by device size; other banner
                    // sizes go to the repository for their configured size.
                    if (it.adCacheType.size == AdCacheType.BannerSize.Phone) {
                        startPhoneBannerServices(it, bannerSize)
                    } else {
                        val repositoryService = adRepositoryServiceFactory.createRepositoryService(it.adCacheType)
                        repositoryService.fill(it)
                    }
                }
                is AdCacheType.Native -> {
                    // Native placements are skipped without a log when the toggle is off.
                    if (XMediatorToggles.isNativeAdsEnabled()) {
                        adRepositoryServiceFactory.createRepositoryService(it.adCacheType).fill(it)
                    }
                }
                else -> {
                    val repositoryService = adRepositoryServiceFactory.createRepositoryService(it.adCacheType)
                    repositoryService.fill(it)
                }
            }
        }
    }

    private suspend fun startPhoneBannerServices(
        config: AdPlacementConfiguration,
        bannerSize: Banner.Size,
    ) {
        // Maps the API size to the cache size; Adaptive is matched with is because it is a type,
        // not a single object.
        val size = when (bannerSize) {
            Banner.Size.Phone -> AdCacheType.BannerSize.Phone
            Banner.Size.Mrec -> AdCacheType.BannerSize.Mrec
            Banner.Size.Tablet -> AdCacheType.BannerSize.Tablet
            is Banner.Size.Adaptive -> AdCacheType.BannerSize.Adaptive
        }
        val repositoryService = adRepositoryServiceFactory.createRepositoryService(
            AdCacheType.BannerCache(size = size)
        )
        // The detected size gets the placement configuration unchanged, with its eager and lazy
        // split intact.
        repositoryService.fill(config)
        // A detected Tablet adds Phone, and any other size (Phone, Mrec, Adaptive) adds Tablet; on
        // a phone the detected size is Phone and the extra one is Tablet.
        val extraSize = when (size) {
            AdCacheType.BannerSize.Tablet -> AdCacheType.BannerSize.Phone
            else -> AdCacheType.BannerSize.Tablet
        }
        // The copied configuration below keeps config.adCacheType, the placement's Phone banner
        // type, even though this repository is for extraSize.
        val nonDetectedSizeRepositoryService = adRepositoryServiceFactory.createRepositoryService(
            AdCacheType.BannerCache(size = extraSize)
        )

        // The non-detected size gets all placements, eager ones included, as lazy placements
        nonDetectedSizeRepositoryService.fill(
            AdPlacementConfiguration(
                eagerPlacements = emptyList(),
                lazyPlacements = config.eagerPlacements + config.lazyPlacements,
                cacheConfiguration = config.cacheConfiguration,
                retry = config.retry,
                concurrency = config.concurrency,
                adCacheType = config.adCacheType,
            )
        )
    }

    companion object {
        /**
         * Both messages are passed to the logger as functions rather than prebuilt strings.
         */
        fun getNoConfigurationsMessage(): String = "No Ad Repository Configurations found."
        fun getInitializingMessage(
            config: AdRepositoryConfiguration,
        ): String = "Initializing Ad Repository with configuration: $config"
    }
}
