package com.drabenex.xmediator.mediation.levelplay.banner

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/** The loaded LevelPlay banners by the auction id of their ad, so impression data finds its banner. */
internal object LevelPlayBannerHandler {
    private val banners = ConcurrentHashMap<String, WeakReference<LevelPlayBannerAdapter>>()

    fun register(auctionId: String?, adapter: LevelPlayBannerAdapter) {
        remove(adapter)
        auctionId?.let { banners[it] = WeakReference(adapter) }
    }

    fun remove(adapter: LevelPlayBannerAdapter) {
        banners.values.removeAll { it.get() == null || it.get() === adapter }
    }

    fun getWeakReferenceByAuctionId(auctionId: String?): WeakReference<LevelPlayBannerAdapter>? = auctionId?.let { banners[it] }
}
