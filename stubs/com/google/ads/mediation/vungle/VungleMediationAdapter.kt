// Stand-in for the Vungle (Liftoff) AdMob mediation adapter (not served; ad services are not rebuilt):
// its log tag.
package com.google.ads.mediation.vungle

object VungleMediationAdapter {
    const val TAG = "VungleMediationAdapter"
}
