package com.drabenex.xmediator.core.api.entities

/** What a load ended with, handed to the app: the ad network that filled and the waterfall. */
data class LoadResult(
    val placementId: String,
    val networkName: String?,
    val waterfallId: String? = null,
    val lifecycleId: String? = null,
    val instances: List<String> = emptyList(),
    /** The ad format that loaded (banner, interstitial ...). */
    val adFormat: String? = null,
) {
    /** The adapter that filled, as the debugging suite names it; null when none filled. */
    fun getAdapterInfo(): AdapterInfo? = networkName?.let { AdapterInfo(it, MediationInfo("XMediator")) }

    data class AdapterInfo(val adapterName: String, val mediationInfo: MediationInfo)
    data class MediationInfo(val name: String)
}
