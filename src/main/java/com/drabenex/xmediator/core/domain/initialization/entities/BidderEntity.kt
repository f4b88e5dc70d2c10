package com.drabenex.xmediator.core.domain.initialization.entities

/** A network the SDK's backend names at initialization: its adapter's class and its parameters. */
data class BidderEntity(
    val id: String,
    val name: String,
    val className: String,
    val params: Map<String, Any?> = emptyMap(),
) {
    val parameters: Map<String, Any?> get() = params
    val key: String get() = name
    val networkName: String get() = name
    val partner: String get() = name
    val settings: Map<String, Any?> get() = params

    /** How it takes part in a load (params "mode"); a client bidder bids for its [slots]. */
    val type: BidderType get() = (params["mode"] as? String)?.let { BidderType.fromValue(it) } ?: BidderType.MEDIATION

    /** A client bidder's slots by placement (params "bid_slots"). */
    val slots: Map<String, List<BidSlot>>?
        get() = (params["bid_slots"] as? Map<*, *>)?.entries?.associate { (placement, slots) ->
            placement.toString() to (slots as? List<*>).orEmpty().mapNotNull { slot ->
                (slot as? Map<*, *>)?.get("bidID")?.let { BidSlot(it.toString(), extraInfo = slot["extraInfo"]?.toString()) }
            }
        }
}
