package com.drabenex.xmediator.core.domain.initialization.entities

import java.util.Locale

/** How an instance takes part in the load: a plain waterfall step or a bidder of one side. */
enum class BidderType {
    MEDIATION, CLIENT_BIDDING, SERVER_BIDDING, CLIENT_AGGREGATOR;

    companion object {
        /** The backend's "mode", by name in any case; an unknown mode is [MEDIATION]. */
        fun fromValue(value: String): BidderType =
            entries.firstOrNull { it.name == value.uppercase(Locale.ENGLISH) } ?: MEDIATION
    }
}
