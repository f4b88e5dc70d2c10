/*
 * Keeps the last IAF config saved, in a volatile field, so a save is seen by readers on other
 * threads. Before any save, every lookup finds nothing. Banner and native types have no sessions.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheTypes
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.IafConfig
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** The in-app fullscreen (IAF) rules of the init answer, kept for this run: each format's sessions and the cache types they name. */
internal class InMemoryAdSessionStore : AdSessionStore {
    @Volatile
    private var config: IafConfig? = null

    override fun isStored(adCacheType: AdCacheType): Boolean = findAll(adCacheType).isNotEmpty()

    /**
     * Gathers the cache types named in the format's sessions, dropping unknown codes, duplicates
     * and the asked type itself. For example, sequence "itt","rew","itt" asked for InterstitialAd
     * gives [RewardedAd].
     */
    override fun findAll(adCacheType: AdCacheType): List<AdCacheType> =
        findSessions(adCacheType).orEmpty().flatMap { rule -> rule.sequence.mapNotNull { AdCacheTypes.fromCode(it.id) } }
            .filter { it != adCacheType }.distinct()

    override fun findSessions(adCacheType: AdCacheType): List<IafConfig.RuleConfig>? = config?.let {
        when (AdCacheTypes.toAdType(adCacheType)) {
            AdType.INTERSTITIAL -> it.interstitial
            AdType.REWARDED -> it.rewarded
            AdType.APP_OPEN -> it.appOpen
            else -> null
        }
    }

    override fun save(iafConfig: IafConfig) {
        config = iafConfig
    }
}
