package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * The viewability settings the SDK configuration gives, keyed "adSpace/mediationKey/adNetwork",
 * "mediationKey/adNetwork" or "mediationKey"; [get] picks the most specific one that exists and
 * falls back to ViewabilityConfiguration.DEFAULT.
 */
internal class ViewabilityConfigurationService(
    private val configurations: Map<String, ViewabilityConfiguration> = emptyMap()
) {
    fun get(adSpace: String, mediationKey: String, adNetwork: String): ViewabilityConfiguration =
        configurations["$adSpace/$mediationKey/$adNetwork"]
            ?: configurations["$mediationKey/$adNetwork"]
            ?: configurations[mediationKey]
            ?: ViewabilityConfiguration.DEFAULT

    fun getViewabilityConfiguration(adSpaceId: String, mediationKey: String, adNetwork: String) = get(adSpaceId, mediationKey, adNetwork)

    /** An ad's settings outside an ad space (an IAF sequence's next ad): by its network alone. */
    fun configFor(adType: AdType, mediationKey: String, adNetwork: String): ViewabilityConfiguration =
        configurations["$mediationKey/$adNetwork"] ?: configurations[mediationKey] ?: ViewabilityConfiguration.DEFAULT
}
