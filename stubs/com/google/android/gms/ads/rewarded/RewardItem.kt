// Stand-in for the Google Mobile Ads SDK's RewardItem (ad services are not rebuilt): the reward a
// rewarded ad grants, as the app's reward callbacks read it.
package com.google.android.gms.ads.rewarded

interface RewardItem {
    fun getAmount(): Int

    fun getType(): String
}
