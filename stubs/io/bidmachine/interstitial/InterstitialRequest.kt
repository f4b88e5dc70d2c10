// Stand-in for the BidMachine ads SDK (io.bidmachine): an interstitial bid request.
package io.bidmachine.interstitial

import io.bidmachine.AdContentType
import io.bidmachine.AdRequest

/**
 * Content type and placement id are stored but unused; the real SDK bids with them.
 */
class InterstitialRequest private constructor(val adContentType: AdContentType, val placementId: String?, listener: AdRequestListener?) :
    AdRequest<InterstitialRequest>(listener) {

    interface AdRequestListener : AdRequest.AdRequestListener<InterstitialRequest>

    class Builder {
        private var contentType = AdContentType.All
        private var placementId: String? = null
        private var listener: AdRequestListener? = null
        fun setAdContentType(type: AdContentType) = apply { contentType = type }
        fun setPlacementId(id: String?) = apply { placementId = id }
        fun setListener(listener: AdRequestListener?) = apply { this.listener = listener }
        fun build() = InterstitialRequest(contentType, placementId, listener)
    }
}
