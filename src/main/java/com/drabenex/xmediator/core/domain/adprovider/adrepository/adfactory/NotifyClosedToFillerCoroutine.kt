package com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory

/**
 * Asks the filler of the current ad's cache type to fill its placement again.
 */
internal class NotifyClosedToFillerCoroutine(
    private val loadable: IAFFullscreenLoadable
) {

    suspend operator fun invoke() {
        // The state is read when invoked, so it targets whatever ad is current at that moment.
        val adCacheType = loadable.currentAdState.adCacheType
        val placementId = loadable.currentAdState.ad.placementId
        val adRepositoryFiller = loadable.fillerServices[adCacheType]
        // If no filler is registered for this cache type, nothing is refilled.
        adRepositoryFiller?.fillAd(placementId)
    }
}
