// Stand-in for a shrinker-named helper of the AppLovin MAX SDK (com.applovin.impl): it hands a MAX
// event to the app's listener.
package com.applovin.impl

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRequestListener
import com.applovin.mediation.MaxAdRevenueListener

object v2_2 {
    /** The revenue of [ad] was paid; [flag] tells whether the listener is still wanted. */
    @JvmStatic
    fun m(flag: Boolean, listener: MaxAdRevenueListener, ad: MaxAd) {
        if (flag) listener.onAdRevenuePaid(ad)
    }

    /** A request for [adUnitId] started. */
    @JvmStatic
    fun u(flag: Boolean, listener: MaxAdRequestListener, adUnitId: String) {
        if (flag) listener.onAdRequestStarted(adUnitId)
    }
}
