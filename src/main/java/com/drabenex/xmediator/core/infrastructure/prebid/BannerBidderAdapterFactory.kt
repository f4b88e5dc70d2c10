/*
 * Turns a banner size into a bidder adapter. For each network and bid slot, it asks the network
 * for a banner adapter and passes a BannerBidderConfiguration holding the slot, the consent
 * settings and the size converted by BannerSize.from.
 */
package com.drabenex.xmediator.core.infrastructure.prebid

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.prebid.BidderAdapterFactory
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration

internal class BannerBidderAdapterFactory(private val size: Banner.Size) : BidderAdapterFactory {

    /**
     * Every adapter made by one factory instance uses the same stored size, and the return type is
     * whatever the network's banner method returns.
     */
    override suspend fun createBidderAdapter(
        network: ClientBidderNetwork,
        slot: BidSlot,
        configuration: ConsentConfiguration,
    ) = network.createBannerBidderAdapter(
        BannerBidderConfiguration(slot, configuration, BannerSize.from(size))
    )
}
