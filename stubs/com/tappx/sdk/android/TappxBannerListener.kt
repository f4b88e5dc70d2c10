// Stand-in for the Tappx SDK's banner listener (the Tappx SDK is not served).
package com.tappx.sdk.android

interface TappxBannerListener {
    fun onBannerLoaded(banner: TappxBanner)

    fun onBannerLoadFailed(banner: TappxBanner, error: TappxAdError)

    fun onBannerClicked(banner: TappxBanner)

    fun onBannerExpanded(banner: TappxBanner)

    fun onBannerCollapsed(banner: TappxBanner)
}
