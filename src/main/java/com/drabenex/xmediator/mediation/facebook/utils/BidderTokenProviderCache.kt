package com.drabenex.xmediator.mediation.facebook.utils

import android.content.Context
import com.facebook.ads.BidderTokenProvider

/** Fetches the network's bidder token once [appContext] is set, and keeps the first token it gets. */
class BidderTokenProviderCache {
    @Volatile
    var appContext: Context? = null

    @Volatile
    private var cached: String? = null

    val token: String?
        get() = cached ?: appContext?.let { BidderTokenProvider.getBidderToken(it) }?.also { cached = it }
}
