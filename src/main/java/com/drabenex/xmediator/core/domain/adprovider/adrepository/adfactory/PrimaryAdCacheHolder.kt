/*
 * Wraps a primary AdCacheType, readable only within the same module.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType

class PrimaryAdCacheHolder(
    internal val primaryAdCacheType: AdCacheType
)
