// Stand-in for the Google Mobile Ads SDK's full-screen callback (an ad service is not rebuilt
// here): the events a shown full-screen ad reports; each does nothing unless overridden.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}

    open fun onAdShowedFullScreenContent() {}

    open fun onAdImpression() {}

    open fun onAdClicked() {}
}
