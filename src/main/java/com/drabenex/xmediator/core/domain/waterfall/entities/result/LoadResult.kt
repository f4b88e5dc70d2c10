package com.drabenex.xmediator.core.domain.waterfall.entities.result

/**
 * What a waterfall filled an ad space with: the network instance that won, named by its adapter's
 * mediation key (e.g. "google_ads"), the ad network it reported and the network's display name.
 */
data class LoadResult(
    val adSpace: String,
    val instance: FilledInstance
) {
    data class FilledInstance(
        val mediationKey: String,
        val adNetwork: String,
        val networkName: String
    )
}
