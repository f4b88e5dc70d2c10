/*
 * Receives a loaded Google native ad for GoogleAdsNativeAdapter and later its paid events, writing
 * into the adapter's nativeAd and adLoaded state and reading its showListener. On load it logs the
 * ad and its waterfall through NativeAdLogSupplier, swaps in the new ad and registers a fresh
 * listener of this class for paid events before notifying the adapter.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd

internal class NativeAdListener(private val adapter: GoogleAdsNativeAdapter) : OnPaidEventListener, NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        adapter.logger.logInfo(NativeAdLogSupplier(adapter, nativeAd, NativeAdLogSupplier.AD_LOG))
        XMediatorLogger.info(GoogleAdsLogTags.NATIVE, NativeAdLogSupplier(adapter, nativeAd, NativeAdLogSupplier.WATERFALL_LOG))

        // The previous ad is destroyed before being replaced, so a reload does not leave the old
        // one undestroyed.
        adapter.nativeAd?.let { lastNativeAd -> lastNativeAd.destroy() }
        adapter.nativeAd = nativeAd
        adapter.adLoaded = true

        nativeAd.setOnPaidEventListener(NativeAdListener(adapter))

        adapter.notifyLoaded(nativeAd.responseInfo, adapter.logger, null)
    }

    override fun onPaidEvent(value: AdValue) {
        adapter.logger.logInfo { adapter.buildLogMessage("onPaidEvent: ${value.valueMicros} ${value.currencyCode}") }

        if (adapter.loadParams.trackNetworkImpression) {
            val showListener = adapter.showListener
            if (showListener != null) {
                // valueMicros is in millionths of the currency and is divided by 1000 here, so
                // 2,500,000 micros becomes 2500.0.
                showListener.onNetworkImpression(
                    AdapterImpressionInfo(value.valueMicros / 1000.0f, emptyMap())
                )
            } else {
                adapter.logger.logListenerNotSet("onPaidEvent")
            }
        }
    }
}
