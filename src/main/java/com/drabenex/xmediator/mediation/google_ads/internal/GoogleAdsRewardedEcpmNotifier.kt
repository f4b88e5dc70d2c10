package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Reports the loaded rewarded ad together with the eCPM calculated for it, if any.
 */
internal suspend fun GoogleAdsRewardedAdapter.AdLoadCallback.notifyWithReportedEcpm(rewardedAd: RewardedAd) {
    // A null eCPM is passed on as null, so the ad is still reported as loaded.
    val ecpm = adapter.ecpmCalculator.readEcpm(rewardedAd)

    adapter.notifyLoaded(rewardedAd.responseInfo, adapter.logger, ecpm?.value)
}
