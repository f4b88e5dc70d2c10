package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot

/** What a client bidder bids for: its slot, under the user's consent. */
open class BidderConfiguration(val bidSlot: BidSlot, val consent: ConsentConfiguration)

/** A banner bid, for one size. */
class BannerBidderConfiguration(bidSlot: BidSlot, consent: ConsentConfiguration, val bannerSize: BannerSize) :
    BidderConfiguration(bidSlot, consent)
