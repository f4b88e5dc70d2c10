// Shrinker-made names in the Google Ads adapter, as the kind-switch classes name them: the ad format
// a Google adapter class is looked up for, its log category and the log line of a found class.
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.utils.logging.Category

enum class f(val a: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
    APP_OPEN("app_open"),
    NATIVE("native"),
}

object h0_2 {
    val a: Category = Category("GOOGLE_ADS")
}

class A0_2(private val format: f, private val adapterClass: String, private val kind: Int) : () -> String {
    override fun invoke() = "Google ad string for ${format.a}: $adapterClass"
}
