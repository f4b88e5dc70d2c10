/*
 * Converts LevelPlay and IronSource SDK objects into the mediator's own types, and opens the
 * LevelPlay integration test suite. Revenue is turned into eCPM by multiplying it by 1000.
 * Impression info carries the SDK-reported sub-network in its extras only when one is present.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.AlertDialog
import android.content.Context
import androidx.core.content.edit
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.impression.LevelPlayImpressionData

/**
 * For example, revenue 0.0025 gives an ecpm of 2.5.
 */
internal val LevelPlayAdInfo.ecpm: Float get() = (revenue * 1000).toFloat()
internal val AdInfo.ecpm: Float get() = (revenue * 1000).toFloat()

internal fun openIntegrationTestSuite(context: Context) {
    // When the toggle is off, the suite is not launched. Instead a flag is saved in private prefs
    // and a dialog asks the user to reopen the app.
    if (LevelPlayToggles.shouldLaunchTestSuite) {
        LevelPlay.launchTestSuite(context.applicationContext)
    } else {
        context.getSharedPreferences("x3m_levelplay_test_suite_prefs", Context.MODE_PRIVATE)
            .edit { putBoolean("x3m_integration_test_suite_flag", true) }

        AlertDialog.Builder(context)
            .setTitle("LevelPlay Test Suite")
            .setMessage("You need to reopen the app to launch the Test Suite.")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

/**
 * A null AdInfo gives ecpm 0 and empty extras, and reported_sub_network is added only when
 * adNetwork is non-null.
 */
internal fun AdInfo?.toAdapterImpressionInfo(): AdapterImpressionInfo {
    return AdapterImpressionInfo(
        ecpm = this?.ecpm ?: 0f,
        extras = mutableMapOf<String, Any>().apply {
            this@toAdapterImpressionInfo?.adNetwork?.let { put("reported_sub_network", it) }
        }
    )
}

/**
 * A null value gives an empty map, while 1.5f gives a map holding reported_ecpm set to 1.5.
 */
internal fun Float?.toExtrasMap(): Map<String, Any> = this?.let { mapOf("reported_ecpm" to it) }
    ?: mapOf()

/**
 * The fixed sizes map one to one. Adaptive uses its maxWidth when it is set and the SDK's default
 * width otherwise, and any other BannerSize falls back to BANNER.
 */
internal fun BannerSize.toLevelPlayAdSize(context: Context): LevelPlayAdSize? = when (this) {
    BannerSize.Phone -> LevelPlayAdSize.BANNER
    BannerSize.Tablet -> LevelPlayAdSize.LEADERBOARD
    BannerSize.Mrec -> LevelPlayAdSize.MEDIUM_RECTANGLE
    is BannerSize.Adaptive -> {
        // Copied to a local so that the null check below smart-casts it.
        val maxWidth = maxWidth
        if (maxWidth != null) LevelPlayAdSize.createAdaptiveAdSize(context, maxWidth)
        else LevelPlayAdSize.createAdaptiveAdSize(context)
    }

    else -> LevelPlayAdSize.BANNER
}

internal fun LevelPlayNativeAd.x3mDescription(): String = buildString {
    append("title: $title, ")
    append("advertiser: $advertiser, ")
    append("body: $body, ")
    append("callToAction: $callToAction, ")
    append("icon: $icon }")
}

/**
 * Revenue is nullable here and null becomes 0. It is converted to Float before scaling, so revenue
 * 0.004 gives an ecpm of 4.0.
 */
internal fun LevelPlayImpressionData.toAdapterImpressionInfo() = AdapterImpressionInfo(
    ecpm = (revenue?.toFloat() ?: 0f) * 1000,
    extras = adNetwork?.let {
        mapOf("reported_sub_network" to it)
    } ?: emptyMap()
)
