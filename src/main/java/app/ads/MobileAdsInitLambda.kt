/*
 * Starts Mobile Ads SDK initialization, with a listener wrapping the optional completion callback.
 */
package app.ads

import android.app.Application
import app.listener.MobileAdsInitListener
import com.google.android.gms.ads.MobileAds

internal fun mobileAdsInitLambda(application: Application, onInitialized: (() -> Unit)?){
    val listener = MobileAdsInitListener(onInitialized)
    MobileAds.initialize(application, listener)
}
