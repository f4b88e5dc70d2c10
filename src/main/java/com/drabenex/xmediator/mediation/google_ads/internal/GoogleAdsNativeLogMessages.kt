package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.LoadAdError

/** The log line of one call or event of the AdMob native adapter, built when logged; [kind] names it. */
internal class AdapterEventAction(private val adapter: GoogleAdsNativeAdapter, private val kind: Int) : () -> String {
    override fun invoke() = adapter.buildLogMessage(
        when (kind) {
            0 -> "onAdClicked"
            1 -> "onAdClosed"
            2 -> "onAdSwipeGestureClicked"
            3 -> "onAdImpression"
            4 -> "onAdOpened"
            5 -> "onAdLoaded"
            6 -> "load() called"
            7 -> "render() called"
            8 -> "render() called without a loaded ad"
            else -> "destroy() called"
        }
    )
}

/** The log line of a failed native load: for the adapter's log ([kind] 0) or the SDK's (1, with the ad unit). */
internal class AdapterLoadFailedAction(
    private val adapter: GoogleAdsNativeAdapter,
    private val error: LoadAdError,
    private val kind: Int,
) : () -> String {
    override fun invoke() = adapter.buildLogMessage(
        if (kind == 0) describeLoadError(error, adapter.loadParams) else "Native ad failed to load: ${error.code} ${error.message}"
    )
}

/** The log line of a native ad option set on the request: the AdChoices corner ([kind] 0) or the media aspect ratio (1). */
internal class NativeOptionLogMessage(private val adapter: GoogleAdsNativeAdapter, private val value: Int, private val kind: Int) : () -> String {
    override fun invoke() = adapter.buildLogMessage(if (kind == 0) "adChoicesPlacement: $value" else "mediaAspectRatio: $value")
}

/** A native render's warning or error line: missing components ([kind] 14) or the exception that failed it. */
internal class AdapterLogMessage(private val kind: Int, private val adapter: GoogleAdsNativeAdapter, private val detail: Any?) : () -> String {
    override fun invoke() = adapter.buildLogMessage(
        if (kind == 14) "The native layout lacks: $detail" else "Native render failed: $detail"
    )
}
