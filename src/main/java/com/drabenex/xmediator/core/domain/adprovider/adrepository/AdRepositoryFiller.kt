/*
 * Declares the suspend operations a repository uses to register placements and to request or close
 * ads by key, plus two log-message builders.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdPlacementConfiguration

fun describeFill(adKey: String): String = "fill ad $adKey"
fun describeClose(adKey: String): String = "close ad $adKey"

internal interface AdRepositoryFiller {
    suspend fun onCacheEntry(entity: AdPlacementConfiguration)
    suspend fun closeAd(adKey: String)
    suspend fun fillAd(adKey: String)
}
