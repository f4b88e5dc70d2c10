// Shrinker-made names of the Stack bidders' request listeners, as the kind-switch classes name
// them: aliases of the readable classes.
package com.drabenex.xmediator.mediation.stack.adapter.bidder

internal typealias `StackBannerBidderAdapter$loadAd$1` = StackBannerRequestListener

internal typealias `StackInterstitialBidderAdapter$loadAd$1` = StackInterstitialRequestListener
