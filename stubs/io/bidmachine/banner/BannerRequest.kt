// Stand-in for the BidMachine ads SDK (io.bidmachine): a banner bid request.
package io.bidmachine.banner

import io.bidmachine.AdRequest

enum class BannerSize(val width: Int, val height: Int) {
    Size_320x50(320, 50), Size_300x250(300, 250), Size_728x90(728, 90)
}

/**
 * Size and placement id are stored but unused here, while the real SDK bids with them.
 */
class BannerRequest private constructor(val size: BannerSize, val placementId: String?, listener: AdRequestListener?) :
    AdRequest<BannerRequest>(listener) {

    interface AdRequestListener : AdRequest.AdRequestListener<BannerRequest>

    class Builder {
        private var size = BannerSize.Size_320x50
        private var placementId: String? = null
        private var listener: AdRequestListener? = null
        fun setSize(size: BannerSize) = apply { this.size = size }
        fun setPlacementId(id: String?) = apply { placementId = id }
        fun setListener(listener: AdRequestListener?) = apply { this.listener = listener }
        fun build() = BannerRequest(size, placementId, listener)
    }
}
