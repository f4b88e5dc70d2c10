package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The load callback of one app-open load: the loaded ad is kept on the adapter and reported, with its
 * eCPM when the instance asks for it (read off the main thread); a failure is reported as is.
 */
internal class AppOpenLoadCallback(private val adapter: GoogleAppOpenAdapter) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        adapter.logger.log { describeLoaded(ad.responseInfo) }
        adapter.appOpenAd = ad
        if (!adapter.loadParams.ecpmEnabled) {
            notifyLoaded(adapter, ad.responseInfo, adapter.logger, null)
            return
        }
        val scope = CoroutineScope(Dispatchers.Main)
        adapter.ecpmJob = scope
        scope.launch {
            val ecpm = withContext(Dispatchers.Default) { AppOpenEcpmCalculation(adapter.ecpmCalculator, ad).calculate() }
            notifyLoaded(adapter, ad.responseInfo, adapter.logger, ecpm?.value)
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        adapter.logger.logWarning(GoogleAdsAdapterFailedToLoadAdLog(loadAdError))
        notifyFailedToLoad(adapter, loadAdError.toAdapterLoadError(), adapter.logger)
    }
}
