package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult.AdResult

/**
 * The ads a repository keeps for one cache type. The waterfall hands each filled ad in
 * ([AdResultListener.onResult]); a show takes the best one out ([poll]).
 */
interface AdCache : AdResultListener {
    /** [observer] hears of each added and removed ad; an ad already kept is reported to it at once. */
    fun addObserver(observer: AdCacheObserver)

    fun removeObserver(observer: AdCacheObserver)

    /** Every ad kept, ready or not. */
    fun loadedAds(): List<AdResult>

    /** The ad of the highest value kept, left in the cache; null when it is empty. */
    fun peekResult(): AdResult?

    /** Takes the ad of the highest value out of the cache; null when it is empty. */
    fun poll(): AdResult?

    interface AdCacheObserver {
        fun onCacheAdded(added: AdResult) {}

        fun onRemoved(removed: AdResult) {}
    }
}
