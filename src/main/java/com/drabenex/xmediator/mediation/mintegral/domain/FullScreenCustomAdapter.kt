package com.drabenex.xmediator.mediation.mintegral.domain

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams

/** The SDK side of a Mintegral interstitial or rewarded adapter: one ad of a unit, plain or from a bid. */
internal interface FullScreenCustomAdapter {
    fun isReady(): Boolean
    fun setLoadListener(listener: LoadableListener?)
    fun setShowListener(listener: AdapterShowListener?)
    fun setRewardListener(listener: RewardListener?)
    fun load(activity: Activity, loadParams: MintegralLoadParams)
    fun show()
    fun destroy()
}
