/*
 * Loads a Moloco rewarded interstitial by handing all work to MolocoFullscreen with the SDK's
 * rewarded factory; being a RewardedAdapter lets the shared show listener reach its reward
 * listener.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation

import android.app.Activity
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.moloco.sdk.publisher.Moloco
import java.lang.ref.WeakReference

/** A Moloco rewarded interstitial; the user's reward goes to the reward listener. */
class MolocoRewardedAdapter(
    loadParams: MolocoLoadParams,
    activity: WeakReference<Activity>,
) : RewardedAdapter() {
    /**
     * The "Rewarded" label appears in the shared log lines.
     */
    private val fullscreen = MolocoFullscreen(loadParams, activity, "Rewarded")

    /**
     * Passing this as the adapter lets MolocoFullscreen's cast to RewardedAdapter find the reward
     * listener.
     */
    override fun onLoad() = fullscreen.load(this) { activity, adUnitId, callback ->
        Moloco.createRewardedInterstitial(activity, adUnitId, callback)
    }

    override fun onShowed(activity: Activity) = fullscreen.show(this)
    override fun isReady() = fullscreen.isReady()
    override fun onDestroy() = fullscreen.destroy()
}
