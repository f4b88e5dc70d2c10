// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk): the rewarded ad's callbacks, in Java
// as the SDK gives them (the reward item is of platform type to its Kotlin listeners).
package com.bytedance.sdk.openadsdk.api.reward;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;

public interface PAGRewardedAdInteractionListener extends PAGInterstitialAdInteractionListener {
    void onUserEarnedReward(PAGRewardItem rewardItem);

    void onUserEarnedRewardFail(int code, String message);
}
