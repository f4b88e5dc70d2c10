/*
 * Carries the AppLovin zone id that both the banner and interstitial adapters request ads for.
 */
package com.drabenex.xmediator.mediation.applovin.internal

data class AppLovinLoadParams(@JvmField val zoneId: String)
