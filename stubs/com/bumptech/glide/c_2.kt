// Stand-in for a shrinker-made holder of the app's statics that R8 moved into this library
// package: the premium check (I) and the interstitial shown to free users after a code is saved
// (h0). Ads are stand-ins in this build, so h0 only records that the slot was reached.
package com.bumptech.glide

import android.app.Activity
import android.content.Context
import android.util.Log
import com.hm.admanagerx.isPremium

object c_2 {
    /** True when the user has premium. */
    @JvmStatic
    fun I(context: Context): Boolean = context.isPremium()

    /** The after-save interstitial of free users. */
    @JvmStatic
    fun h0(activity: Activity) {
        Log.d("c_2", "after-save interstitial slot on ${activity.javaClass.simpleName}")
    }
}
