// Stand-in for the Vungle AdMob adapter's bidding native ad (not served; ad services are not rebuilt):
// `d` gives the callback its video events are reported to.
package com.google.ads.mediation.vungle.rtb

class VungleRtbNativeAd(@JvmField val callback: VideoCallback) {
    interface VideoCallback {
        fun onVideoMute()

        fun onVideoUnmute()

        fun onVideoPlay()

        fun onVideoPause()

        fun onVideoComplete()
    }

    companion object {
        @JvmStatic
        fun d(ad: VungleRtbNativeAd): VideoCallback = ad.callback
    }
}
