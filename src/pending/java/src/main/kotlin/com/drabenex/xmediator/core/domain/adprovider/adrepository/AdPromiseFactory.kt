package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdLogger
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult.AdResult

class AdPromiseFactory (private val cacheService: AdCache, private val adCacheType: AdCacheType) {

    companion object {

        /**
         * A non-null cached value always wins. Otherwise the callback value is returned as is,
         * even when null, and that fallback is logged as a warning.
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
