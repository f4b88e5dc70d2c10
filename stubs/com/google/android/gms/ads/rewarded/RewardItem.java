// Stand-in for the Google Mobile Ads SDK's RewardItem (ad services are not rebuilt): the reward a
// rewarded ad grants, as the app's reward callbacks read it. A Java interface, as in the SDK, so
// Kotlin callers read item.amount / item.type and implementers override getAmount() / getType().
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
