package com.drabenex.xmediator.core.domain.prebid

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork

/** Makes, for one format, the adapter through which a client bidder bids for one slot. */
internal interface BidderAdapterFactory {
    suspend fun createBidderAdapter(
        network: ClientBidderNetwork,
        slot: BidSlot,
        configuration: ConsentConfiguration,
    ): Either<AdapterLoadError, Any>
}
