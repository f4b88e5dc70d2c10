/*
 * Turns a freshly kept load result into a promise whose ad is taken from the cache only when the
 * promise is consumed. The promise reports the cache's current best result if there is one, else
 * the added result. The cache type chosen at construction decides between the native and the
 * fullscreen promise, and both read the same cache.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdLogger
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult.AdResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult2

class AdPromiseFactory (private val cacheService: AdCache, private val adCacheType: AdCacheType) {

    /**
     * The answer to a load once [added] is kept: a native or fullscreen promise over the cache, which
     * takes the best ad kept when it is shown; [onClosed] hears of each fullscreen ad found no
     * longer ready.
     */
    fun build(added: AdResult, onClosed: (WaterfallInstanceResult) -> Unit): WaterfallResult2 {
        // Only the picked result's loadResult is passed on; the promise starts with an empty
        // loadable and takes its real ad from the cache on consume.
        val picked = pickResult(cacheService.peekResult(), added) ?: added
        // Every type other than Native gets the fullscreen promise, which is the only one that
        // tells onClosed about dropped ads.
        return if (adCacheType is AdCacheType.Native) {
            NativeAdPromise(cacheService, picked.loadResult)
        } else {
            FullscreenAdPromise(cacheService, picked.loadResult, onClosed)
        }
    }

    companion object {

        /**
         * Prefers the cached value whenever it is present and logs which source won; returns null
         * only when both values are null. Example: cached A and callback B gives A, while null and
         * B gives B.
         */
        fun pickResult(cachedValue: AdResult?, callbackValue: AdResult?): AdResult? {
            return when {
                cachedValue != null -> {
                    AdLogger.debug("") { describeBestInstance(cachedValue) }
                    cachedValue
                }

                else -> {
                    AdLogger.warning("") { describeCallbackValue(callbackValue) }
                    callbackValue
                }
            }
        }

        private fun describeCallbackValue(callbackValue: AdResult?): String {
            return "create promise from callback value $callbackValue"
        }

        private fun describeBestInstance(cachedValue: AdResult?): String {
            return "create promise from best instance cache $cachedValue"
        }

    }

}
