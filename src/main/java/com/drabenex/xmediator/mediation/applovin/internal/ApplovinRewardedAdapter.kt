/*
 * Adapts an AppLovinRewardedAd to the RewardedAdapter contract by forwarding every call to it.
 * onLoad calls requestAd with a RewardedLoadCallback bound to this adapter, which relays the
 * outcome to this adapter's loadListener; the reward, show and expiration listener properties keep
 * no state and read and write the wrapped ad's fields, so its inner listener sees whatever is set
 * here.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter

internal class ApplovinRewardedAdapter(
    private val rewarded: AppLovinRewardedAd,
) : RewardedAdapter(),
    ShowableFromAdSpace,
    Expirable
{
    override var expirationListener: AdapterExpirationListener?
        get() = rewarded.expirationTracker.expirationListener
        set(value) {
            rewarded.expirationTracker.replaceListener(value)
        }

    override var rewardListener: RewardListener?
        get() = rewarded.rewardListener
        set(value) {
            rewarded.rewardListener = value
        }

    override var showListener: AdapterShowListener?
        get() = rewarded.showListener
        set(value) {
            rewarded.showListener = value
        }

    override fun isReady(): Boolean = rewarded.isReady()

    override fun onDestroy() {
        rewarded.destroy()
    }

    // A second onLoad on the same ad is refused by requestAd with ALREADY_LOADED unless its cache
    // entry was freed by load failure, hide, display failure or destroy.
    override fun onLoad() {
        rewarded.requestAd(RewardedLoadCallback(this))
    }

    override fun onShowed(activity: Activity) {
        rewarded.show(activity)
    }

    override fun show(activity: Activity, adSpace: String) {
        rewarded.show(activity, adSpace)
    }
}
