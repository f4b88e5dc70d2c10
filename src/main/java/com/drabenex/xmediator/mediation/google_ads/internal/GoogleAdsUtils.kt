/*
 * Helpers that turn Google Mobile Ads callbacks into the mediation core's listener calls and into
 * one-line log text. Each notify function calls the matching load or show listener and, when that
 * listener is null, logs through logEvent instead. The describe functions and
 * adapterResponsesSummary build single-line strings from errors and ResponseInfo, with
 * responseInfoToString flattening the multi-line ResponseInfo text. notifyPaidEvent and
 * notifyNetworkImpression divide impression reporting between them according to legacyMode.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo

internal fun describeShowError(adError: AdError) = "onAdFailedToShowFullScreenContent: ${adError.code} ${adError.message} - cause ${adError.cause?.message} - domain ${adError.domain}"

/**
 * Targeting text is appended only when the load params carry targeting; a null responseInfo prints
 * as null.
 */
internal fun describeLoadError(adError: LoadAdError, googleLoadParams: AdLoadParams): String = buildString {
    append("onAdFailedToLoad: ${adError.code} ${adError.message} - cause ${adError.cause?.message} - domain ${adError.domain} - responseInfo ${adError.responseInfo?.let(ResponseInfo::responseInfoToString)}")
    if (googleLoadParams.targeting != null) {
        append(" - targeting ${googleLoadParams.targeting}")
    }
}

internal fun describeLoaded(info: ResponseInfo?) = "onAdLoaded: responseInfo ${info?.let(ResponseInfo::responseInfoToString)}"

internal fun Expirable.notifyExpired(listener: ExpirationHolder, expirationInfo: AdapterExpirationInfo) {
    listener.onExpired(expirationInfo)
}

/**
 * Runs only in legacy mode, the opposite of notifyNetworkImpression, so for a given legacyMode
 * just one of them reports an impression. The paid value arrives in micros for a single
 * impression, so dividing by 1000 gives a per-thousand figure: 2500 micros becomes an ecpm of 2.5.
 */
internal fun InterstitialAdapter.notifyPaidEvent(logger: AdapterLogger, legacyMode: Boolean, adValue: AdValue) {
    if (!legacyMode) return
    showListener?.onNetworkImpression(
        AdapterImpressionInfo(
            ecpm = adValue.valueMicros / 1000f,
            extras = emptyMap()
        )
    ) ?: logger.logEvent("onPaidEvent")
}

internal fun Loadable.notifyFailedToLoad(adapterLoadError: AdapterLoadError, logger: AdapterLogger) {
    loadListener?.onFailedToLoad(adapterLoadError) ?: logger.logEvent("onFailedToLoad")
}

/**
 * With a null info, creativeId and subNetwork are null; the reported_ecpm extra is added only when
 * an ecpm is supplied, otherwise extras is empty.
 */
internal fun Loadable.notifyLoaded(info: ResponseInfo?, logger: AdapterLogger, ecpm: Float?) {
    loadListener?.onLoaded(
        AdapterLoadInfo(
            creativeId = info?.responseId,
            subNetwork = info?.loadedAdapterResponseInfo?.adSourceName,
            extras = ecpm?.let { mapOf("reported_ecpm" to it) } ?: emptyMap()
        )
    ) ?: logger.logEvent("onLoaded")
}

internal fun Showable.notifyFailedToShow(showError: AdapterShowError, logger: AdapterLogger) {
    showListener?.onFailedToShow(showError) ?: logger.logEvent("onFailedToShow")
}

internal fun Showable.notifyClicked(logger: AdapterLogger) {
    showListener?.onClicked() ?: logger.logEvent("onClicked")
}

internal fun Showable.notifyNetworkImpression(logger: AdapterLogger, legacyMode: Boolean) {
    if (legacyMode) return
    showListener?.onNetworkImpression() ?: logger.logEvent("onNetworkImpression")
}

/**
 * Debug line used when a notify call finds no listener, for example "onClicked not triggered,
 * listener is null".
 */
internal fun AdapterLogger.logEvent(methodName: String) {
    d { "$methodName not triggered, listener is null" }
}

/**
 * Appends one Success or Failure entry for each adapter response, in order; failures also carry
 * the error's code, message, cause and domain.
 */
internal fun ResponseInfo.adapterResponsesSummary() = buildString {
    adapterResponses.forEach {
        if (it.adError != null) {
            append("Failure: ${it.adapterClassName} - latency: ${it.latencyMillis} - ${it.adError?.run { "AdError: $code $message - cause ${cause?.message} - domain $domain" } ?: ""}")
        } else {
            append("Success: ${it.adapterClassName} - latency: ${it.latencyMillis}")
        }
    }
}

internal fun Showable.notifyDismissed(logger: AdapterLogger) {
    showListener?.onDismissed() ?: logger.logEvent("onDismissed")
}

// Joins the multi-line ResponseInfo description into a single line.
internal fun ResponseInfo.responseInfoToString() =
    toString().splitToSequence('\n').map { it.trim() }.joinToString("")

internal fun Showable.notifyShowed(logger: AdapterLogger) {
    showListener?.onShowed() ?: logger.logEvent("onShowed")
}
