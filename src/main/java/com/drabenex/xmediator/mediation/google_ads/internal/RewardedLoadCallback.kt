/*
 * Resumes GoogleAdsRewardedBiddableAd.requestNewAd with the outcome of one rewarded ad load. Each
 * outcome is a pair in which exactly one side is non-null: the ad on success, or a RequestFailed
 * error on failure.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

internal class RewardedLoadCallback(
    private val bidder: GoogleAdsRewardedBiddableAd,
    private val continuation: SafeContinuation<Pair<RewardedAd?, AdapterLoadError?>>
) : RewardedAdLoadCallback() {

    /**
     * The SDK's error code and message become the code and reason of RequestFailed.
     */
    override fun onAdFailedToLoad(error: LoadAdError) {
        bidder.logger.logInfo { "onAdFailedToLoad: ${error.message}" }
        continuation.resume(
            null to AdapterLoadError.RequestFailed(
                error.code,
                reason = error.message
            )
        )
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        bidder.logger.logInfo { "onAdLoaded: ${rewardedAd.responseInfo}" }
        // A pair with a non-null ad makes requestNewAd go on to calculateEcpm.
        continuation.resume(rewardedAd to null)
    }
}
