/*
 * Receives Google banner events and ad-quality block notices for a BannerAdapter2 and turns them
 * into that owner's load, show and expiry callbacks. Show-side events go to the owner's
 * showListener, which is read fresh on each event. When it is null, the event name is logged with
 * logMissingListener instead of being delivered. A successful load is reported at once, or, when
 * asyncEcpm is set, only after the ecpm has been read off the main thread.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class BannerAdListener(
    private val owner: BannerAdapter2
) : AdListener(), AdQualityAdMonitorListener {

    override fun onAdClosed() {
        with(owner) {
            logger.log(GoogleAdsAdapterAdClosedLog)
            val listener = showListener
            if (listener != null) {
                listener.onDismissed()
            } else {
                logMissingListener(logger, "onDismissed")
            }
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        with(owner) {
            logger.record(GoogleAdsAdapterFailedToLoadAdLog(error))
            // The Google error code and message become a RequestFailed load error.
            notifyFailedToLoad(this, AdapterLoadError.RequestFailed(error.code, reason = error.message), logger)
        }
    }

    override fun onAdImpression() {
        with(owner) {
            logger.log(GoogleAdsAdapterAdImpressionLog)
            // When networkImpressionAware is true, the impression is only logged here and not
            // forwarded to the show listener.
            if (!loadParams.networkImpressionAware) {
                val listener = showListener
                if (listener != null) {
                    listener.onNetworkImpression()
                } else {
                    logMissingListener(logger, "onNetworkImpression")
                }
            }
        }
    }

    override fun onAdOpened() {
        with(owner) {
            logger.log(GoogleAdsAdapterAdOpenedLog)
            // An opened banner counts as both a click and a show. onClicked is sent before
            // onShowed, and each call has its own null check.
            val clickListener = showListener
            if (clickListener != null) {
                clickListener.onClicked()
            } else {
                logMissingListener(logger, "onClicked")
            }
            val showedListener = showListener
            if (showedListener != null) {
                showedListener.onShowed()
            } else {
                logMissingListener(logger, "onShowed")
            }
        }
    }

    override fun onAdLoaded() {
        with(owner) {
            logger.record { describeLoaded(adView?.responseInfo) }
            if (!loadParams.asyncEcpm) {
                notifyLoaded(this, adView?.responseInfo, logger, null)
            } else {
                // The ecpm is calculated off the main thread before the load is reported.
                val scope = CoroutineScope(Dispatchers.Main)
                // The scope is stored in the owner's job before the launch, so the owner can reach
                // the pending ecpm work.
                job = scope
                scope.launch {
                    // ecpmCalculator.read runs on Dispatchers.Default, and notifyLoaded runs back
                    // on the main scope. If read returns null, a null ecpm value is reported.
                    val ecpm = withContext(Dispatchers.Default) {
                        ecpmCalculator.read(adView)
                    }
                    notifyLoaded(this@with, adView?.responseInfo, logger, ecpm?.value)
                }
            }
        }
    }

    override fun onAdBlocked(adInfo: AdQualityAdInfo) {
        with(owner) {
            logger.record(AdBlockedLog(adInfo, 0))
            // A blocked ad is reported as an expiry with a default AdapterExpirationInfo.
            notifyExpired(this, holder, AdapterExpirationInfo())
        }
    }
}
