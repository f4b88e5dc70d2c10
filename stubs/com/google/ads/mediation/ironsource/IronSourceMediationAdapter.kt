// Stand-in for the ironSource AdMob mediation adapter (not served; ad services are not rebuilt): `a`
// gives its "SDK initialized" flag.
package com.google.ads.mediation.ironsource

import java.util.concurrent.atomic.AtomicBoolean

object IronSourceMediationAdapter {
    private val initialized = AtomicBoolean(false)

    @JvmStatic
    fun a(): AtomicBoolean = initialized
}
