/*
 * Wraps a full-screen custom adapter as a rewarded ad, using the same one-claim-per-unit-id guard
 * as the interstitial wrapper with its own set. onLoad needs a live activity and an unclaimed unit
 * id, and only then claims the id and starts the wrapped load with the current load listener.
 * onShowed attaches the reward and show listeners before showing. onDestroy releases the claim and
 * destroys the wrapped adapter only when this instance claimed it.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import java.lang.ref.WeakReference

internal class MintegralRewardedAdapter(
    val loadParams: MintegralLoadParams,
    val activityWeakReference: WeakReference<Activity>,
    val fullScreenCustomAdapter: FullScreenCustomAdapter
) : RewardedAdapter() {
    /**
     * Stays false for instances rejected in onLoad, so their onDestroy leaves the owner's claim
     * and the wrapped adapter alone.
     */
    private var loadStarted: Boolean = false

    override fun isReady(): Boolean = fullScreenCustomAdapter.isReady()

    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "Rewarded onDestroy: ${loadParams.unitId}" }
        if (loadStarted) {
            activeInstances.remove(loadParams.unitId)
            fullScreenCustomAdapter.destroy()
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "Rewarded onLoad: ${loadParams.unitId}" }

        val activity = activityWeakReference.get()
        val unitId = loadParams.unitId

        // A collected activity fails the load with MISSING_ACTIVITY before any claim is made.
        if (activity == null) {
            XMediatorLogger.debug(Category.loggerCategory) { "Rewarded load failed, missing activity" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
            return
        }

        // A second rewarded instance for a unit id already in the set fails with ALREADY_LOADED
        // and claims nothing.
        val isAlreadyLoaded = activeInstances.contains(unitId)
        if (isAlreadyLoaded) {
            XMediatorLogger.debug(Category.loggerCategory) { "Rewarded already loaded" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED"))
            return
        }

        // The claim is recorded before the load begins, so destroying this instance always frees
        // the unit id, whatever the load outcome.
        loadStarted = true
        activeInstances.add(unitId)

        fullScreenCustomAdapter.setLoadListener(loadListener)
        fullScreenCustomAdapter.load(activity, loadParams)
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "Rewarded onShowed: ${loadParams.unitId}" }

        // Both listeners are attached before show so reward and show callbacks during display
        // reach this adapter.
        fullScreenCustomAdapter.setRewardListener(rewardListener)
        fullScreenCustomAdapter.setShowListener(showListener)
        fullScreenCustomAdapter.show()
    }

    companion object {
        // Unit ids claimed by an adapter instance until it is destroyed
        @JvmField
        val activeInstances = HashSet<String>()
    }
}
