// Stand-in for the Google Mobile Ads SDK's reward listener (ad services are not rebuilt).
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(item: RewardItem)
}
