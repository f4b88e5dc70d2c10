/*
 * Holds a fullscreen ad that is picked only when selectAd runs, from whichever of the rewarded and
 * interstitial caches offers the better ready ad. An ad taken from the cache of the other format
 * is relabelled to the primary type. An interstitial used in place of a rewarded ad is also
 * wrapped in a FullscreenPromise. Unready ads are destroyed and passed to onClosed so their cache
 * can be refilled. loadResult and loadable report the last selection, and start as the
 * constructor's result and an EmptyLoadable.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdLogger
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toInstanceValue
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult2

private const val PROMISE_TAG = "interchangeable_promise"

internal class InterchangeableLoadResult(
    private val rewardedCacheService: AdCache,
    private val interstitialCacheService: AdCache,
    private val primaryAdType: AdType,
    private val onClosed: (WaterfallInstanceResult) -> Unit,
    internalLoadResult: LoadResult2
) : WaterfallResult2 {

    /**
     * Stays EmptyLoadable until selectAd picks an ad, and is what selectAd returns when neither
     * cache yields one.
     */
    private var currentLoadable: Loadable = EmptyLoadable()
    private var currentLoadResult: LoadResult2 = internalLoadResult

    override fun setListener(listener: Fullscreen.Listener?) {}

    override fun loadResult(): LoadResult2 = currentLoadResult

    override fun loadable(): Loadable = currentLoadable

    /**
     * Takes ads from the caches one at a time, destroying each one that is not ready, until a
     * ready ad is found or no ad is returned.
     */
    override fun selectAd(): Loadable {
        var cacheableAd = nextCacheableAd()

        while (cacheableAd != null) {
            // A loadable that is not Showable counts as not ready and is discarded like any other
            // unready ad.
            val isReady = (cacheableAd.loadable as? Showable)?.isReady() == true

            if (isReady) {
                val adType = cacheableAd.loadResult.adType
                // The ad is swapped when it comes from the cache of the other format
                val isSwapped = adType != primaryAdType

                // With primary REWARDED, a ready interstitial is swapped and becomes a promise.
                // With primary INTERSTITIAL, a ready rewarded ad is swapped and relabelled.
                // Unswapped ads of either type are used as they are, and the else branch also
                // takes any other ad type.
                return when {
                    adType == AdType.INTERSTITIAL && isSwapped -> toPromise(cacheableAd)
                    adType == AdType.INTERSTITIAL && !isSwapped -> useInterstitialAd(cacheableAd)
                    adType == AdType.REWARDED && isSwapped -> useRewardedAd(cacheableAd)
                    else -> useOriginalAd(cacheableAd)
                }
            }

            destroyAd(cacheableAd)
            cacheableAd = nextCacheableAd()
        }

        // Reached only when nextCacheableAd returns null, leaving the earlier selection, or
        // EmptyLoadable, in place.
        return currentLoadable
    }

    private fun nextCacheableAd(): WaterfallInstanceResult? {
        val rewardedPeek = rewardedCacheService.peekResult()
        val interstitialPeek = interstitialCacheService.peekResult()
        // If only one cache has a peeked ad, that cache is used. If both have one, the scores
        // decide. If neither has one, the primary type's cache is polled. For a primary type other
        // than rewarded or interstitial, the when below returns null.
        val type = when {
            rewardedPeek == null && interstitialPeek != null -> AdType.INTERSTITIAL
            interstitialPeek == null && rewardedPeek != null -> AdType.REWARDED
            rewardedPeek != null && interstitialPeek != null -> pickAdType(rewardedPeek, interstitialPeek)
            else -> primaryAdType
        }
        return when (type) {
            AdType.REWARDED -> rewardedCacheService.poll()
            AdType.INTERSTITIAL -> interstitialCacheService.poll()
            else -> null
        }
    }

    private fun pickAdType(
        rewardedAd: WaterfallInstanceResult.AdResult,
        interstitialAd: WaterfallInstanceResult.AdResult
    ): AdType {
        val rewardedScore = rewardedAd.instance.toInstanceValue()
        val interstitialScore = interstitialAd.instance.toInstanceValue()
        AdLogger.log(PROMISE_TAG) {
            "Comparing ads - Rewarded: $rewardedScore, Interstitial: $interstitialScore, Primary: $primaryAdType"
        }
        // Higher score wins. For example, a rewarded score of 3 against an interstitial score of 2
        // picks REWARDED. Equal scores fall back to the primary type.
        return when {
            rewardedScore > interstitialScore -> AdType.REWARDED
            interstitialScore > rewardedScore -> AdType.INTERSTITIAL
            else -> primaryAdType
        }
    }

    private fun useRewardedAd(cacheableAd: WaterfallInstanceResult): Loadable {
        AdLogger.info(PROMISE_TAG) { "Using REWARDED ad as INTERSTITIAL (swapped)" }
        currentLoadable = cacheableAd.loadable
        // Only the reported type changes to the primary one; the rewarded loadable itself is used
        // unchanged.
        currentLoadResult = cacheableAd.loadResult.copy(adType = primaryAdType)
        return currentLoadable
    }

    private fun useInterstitialAd(cacheableAd: WaterfallInstanceResult): Loadable {
        AdLogger.log(PROMISE_TAG) { "Using INTERSTITIAL ad in original format" }
        currentLoadable = cacheableAd.loadable
        currentLoadResult = cacheableAd.loadResult
        return currentLoadable
    }

    private fun useOriginalAd(cacheableAd: WaterfallInstanceResult): Loadable {
        AdLogger.log(PROMISE_TAG) { "Using REWARDED ad in original format" }
        currentLoadable = cacheableAd.loadable
        currentLoadResult = cacheableAd.loadResult
        return currentLoadable
    }

    /**
     * The caller gets a promise wrapping the loadable, while loadable() still returns the raw
     * interstitial loadable.
     */
    private fun toPromise(cacheableAd: WaterfallInstanceResult): FullscreenPromise {
        AdLogger.info(PROMISE_TAG) { "Using INTERSTITIAL ad as REWARDED (swapped)" }
        currentLoadable = cacheableAd.loadable
        currentLoadResult = cacheableAd.loadResult.copy(adType = primaryAdType)
        return FullscreenPromise(cacheableAd.loadable)
    }

    private fun destroyAd(cacheableAd: WaterfallInstanceResult) {
        AdLogger.log(PROMISE_TAG) { "cacheableAd ${cacheableAd.instance.toInstanceValue()} is not ready" }
        // onClosed gets the ad, with its original type, before destroy is called, so the refill
        // targets the cache the ad came from.
        onClosed(cacheableAd)
        cacheableAd.loadable.destroy()
    }
}
