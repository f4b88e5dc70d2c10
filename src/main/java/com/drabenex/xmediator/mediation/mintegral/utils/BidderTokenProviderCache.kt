package com.drabenex.xmediator.mediation.mintegral.utils

import android.content.Context
import com.mbridge.msdk.mbbid.out.BidManager

/**
 * The bidder token (buyer uid) that server bids carry: asked of the SDK once it is initialized and
 * kept; null while the SDK has none.
 */
internal class BidderTokenProviderCache {
    @Volatile
    private var context: Context? = null

    @Volatile
    private var token: String? = null

    fun setApplicationContext(context: Context) {
        this.context = context.applicationContext
    }

    fun getToken(): String? = token ?: BidManager.getBuyerUid(context)?.also { token = it }
}
