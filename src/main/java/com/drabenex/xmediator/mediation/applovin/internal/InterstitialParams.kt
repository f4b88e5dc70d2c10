/*
 * Wraps a single InterstitialHandle in a data class with value equality.
 */
package com.drabenex.xmediator.mediation.applovin.internal

internal data class InterstitialParams(
    val interstitial: InterstitialHandle
)
