package com.drabenex.xmediator.core.domain.waterfall.entities.result

/** The identity of one waterfall instance, with the earlier load it was cached from ([originAdResult]). */
data class InstanceInformation(
    val instanceId: String,
    val name: String,
    val providerName: String?,
    val auctionId: String?,
    val demandId: String?,
    val experimentVersion: String?,
    val isxmTestEnabled: Boolean,
    val originAdResult: AdResult?,
    val priority: Int,
)

/** The load an instance was kept from: its lifecycle and the state it was kept in. */
data class AdResult(val lifecycleId: String, val loadState: LoadState)

enum class LoadState { CLIENT_BIDDING, SERVER_BIDDING, WATERFALL_RESULT, ALREADY_LOADED }

/** The value of a kept instance: its cpm and how long it may be kept (ms). */
data class InstanceValue(val cpm: Float, val ttl: Long?)

data class CachedInstanceResult(
    val resolutionInfo: com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstanceResolutionInfo,
    val value: InstanceValue,
)
