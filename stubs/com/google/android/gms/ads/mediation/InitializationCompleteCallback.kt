// Stand-in for the Google Mobile Ads SDK's mediation initialization callback (ad services are not
// rebuilt).
package com.google.android.gms.ads.mediation

interface InitializationCompleteCallback {
    fun onInitializationSucceeded()

    fun onInitializationFailed(error: String)
}
