// Stand-in for the BidMachine ads SDK (io.bidmachine): an interstitial bid request.
package io.bidmachine.interstitial

import io.bidmachine.AdContentType
import io.bidmachine.AdRequest

class InterstitialRequest private constructor(val adContentType: AdContentType, listener: AdRequestListener?) :
    AdRequest<InterstitialRequest>(listener) {

    interface AdRequestListener : AdRequest.AdRequestListener<InterstitialRequest>

    class Builder {
        private var contentType = AdContentType.All
        private var listener: AdRequestListener? = null
        fun setAdContentType(type: AdContentType) = apply { contentType = type }
        fun setListener(listener: AdRequestListener?) = apply { this.listener = listener }
        fun build() = InterstitialRequest(contentType, listener)
    }
}
