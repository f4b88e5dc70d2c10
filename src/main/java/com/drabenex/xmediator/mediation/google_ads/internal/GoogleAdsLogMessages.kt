package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd

/** A load failure as the adapters pass it on: the SDK's code and message. */
internal fun LoadAdError.toAdapterLoadError() = AdapterLoadError.RequestFailed(code, reason = message)

/** The log line of a failed load, built when logged. */
internal class GoogleAdsAdapterFailedToLoadAdLog(private val error: LoadAdError) : () -> String {
    override fun invoke() = "onAdFailedToLoad: ${error.code} ${error.message} - domain ${error.domain}"
}

/** The log line of a loaded interstitial, built when logged. */
internal class InterstitialLoadedLog(private val ad: InterstitialAd) : () -> String {
    override fun invoke() = describeLoaded(ad.responseInfo)
}

/** The log line of a full-screen ad that failed to show; [kind] is the ad format (2: bid interstitial). */
internal class AdErrorEvent(private val adError: AdError, private val kind: Int) : () -> String {
    override fun invoke() = describeShowError(adError)
}

/** A fixed log line of the AdMob adapters' calls and events. */
internal open class EventLog(private val line: String) : () -> String {
    override fun invoke() = line
}

internal object GoogleAdsAdapterDestroyCallLog : EventLog("onDestroy")
internal object GoogleAdsAdapterLoadCallLog : EventLog("onLoad")
internal object GoogleAdsAdapterShowCallLog : EventLog("onShowed")
internal object GoogleAdsAdapterAdClickedLog : EventLog("onAdClicked")
internal object GoogleAdsAdapterAdDismissedLog : EventLog("onAdDismissedFullScreenContent")
internal object GoogleAdsAdapterAdImpressionLog : EventLog("onAdImpression")
internal object GoogleAdsAdapterAdShowedLog : EventLog("onAdShowedFullScreenContent")
internal class GoogleAdsAdapterReadyLog(isReady: Boolean) : EventLog("isReady: $isReady")
internal class GoogleAdsDevReportedEcpmLog(valueMicros: Long) : EventLog("onPaidEvent: $valueMicros micros")
internal class AdBlockedLog(ad: AdQualityAdInfo) : EventLog("onAdBlocked: $ad") {
    /** The banner listener's form; [kind] 0 is the banner. */
    constructor(ad: AdQualityAdInfo, kind: Int) : this(ad)
}
internal object GoogleAdsAdapterAdOpenedLog : EventLog("onAdOpened")
internal object GoogleAdsAdapterAdClosedLog : EventLog("onAdClosed")
internal object GoogleAdsAdapterGetBidsCallLog : EventLog("getBids")
