/*
 * Handles the end of Mobile Ads initialization. It logs each adapter's description and latency,
 * marks app-level ad initialization as successful, runs the optional callback, then loads the ads
 * queued until then.
 */
package app.ads

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus

internal suspend fun mobileAdsInitStatusLambda(status: InitializationStatus, onComplete: (() -> Unit)?){
    Log.d("MobileAds", String.format("initialized"));
    val statusMap = status.adapterStatusMap
    for (adapterName in statusMap.keys) {
        val adapterStatus = statusMap[adapterName]!!
        Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", adapterName, adapterStatus.description, adapterStatus.latency))
    }

    // The flag is set before onComplete and the queue load run, so both already see it as true.
    com.hm.admanagerx.AdsManagerX.isAppLevelAdsInitializationSuccess = true
    Log.d("NativeAdFlow", "[0] MobileAds.initialize() complete -> isAppLevelAdsInitializationSuccess=true, flushing queue...")
    onComplete?.invoke()
    com.hm.admanagerx.loadAdsInQueueAfterInit()
}
