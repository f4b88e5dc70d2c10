// Stand-in for the Vungle SDK's bid-token callback (not served; ad services are not rebuilt).
package com.vungle.ads

interface BidTokenCallback {
    fun onBidTokenCollected(bidToken: String)

    fun onBidTokenError(message: String)
}
