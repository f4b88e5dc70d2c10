package com.drabenex.xmediator.mediation.prebid_mobile

/** What the render screen tells the fullscreen adapter about the ad it shows. */
internal interface PrebidMobileAdEventListener {
    fun onInterstitialReadyForDisplay()
    fun onInterstitialDisplayed()
    fun onInterstitialClicked()
    fun onInterstitialClosed()
    fun onInterstitialFailedToShow(error: String)
}
