/*
 * Wraps a full-screen custom adapter as an interstitial and lets only one instance per unit id
 * hold a load at a time. It does this with a process-wide set in the companion object. onLoad
 * checks for a live activity and an unclaimed unit id, then claims the id and passes the load
 * listener and params to the wrapped adapter. onShowed passes the show listener before showing.
 * onDestroy releases the claim and destroys the wrapped adapter only if this instance made the
 * claim. isReady just asks the wrapped adapter.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import java.lang.ref.WeakReference

internal class MintegralInterstitialAdapter(
    val loadParams: MintegralLoadParams,
    val activityWeakReference: WeakReference<Activity>,
    val fullScreenCustomAdapter: FullScreenCustomAdapter
) : InterstitialAdapter() {
    /**
     * Set only after onLoad passes both checks. An instance rejected as ALREADY_LOADED leaves it
     * false, so its onDestroy cannot remove another instance's claim on the same unit id.
     */
    private var loadStarted: Boolean = false

    override fun isReady(): Boolean = fullScreenCustomAdapter.isReady()

    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "Interstitial onDestroy: ${loadParams.unitId}" }
        if (loadStarted) {
            loadedUnitIds.remove(loadParams.unitId)
            fullScreenCustomAdapter.destroy()
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "Interstitial onLoad: ${loadParams.unitId}" }
        val activity = activityWeakReference.get()
        val unitId = loadParams.unitId

        // The activity is held weakly; if it has been collected, the load fails at once with
        // MISSING_ACTIVITY and nothing is claimed.
        if (activity == null) {
            XMediatorLogger.debug(
                Category.loggerCategory
            ) { "Interstitial load failed, missing activity: ${loadParams.unitId}" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
            return
        }

        // If one instance has claimed unit "u1", any other interstitial instance for "u1" gets
        // ALREADY_LOADED until the first is destroyed.
        val isAlreadyLoaded = loadedUnitIds.contains(unitId)
        if (isAlreadyLoaded) {
            XMediatorLogger.debug(Category.loggerCategory) { "Interstitial already loaded: ${loadParams.unitId}" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED"))
            return
        }

        // Both the flag and the claim are set before loading starts, so a later onDestroy cleans
        // up even if the load fails.
        loadStarted = true
        loadedUnitIds.add(unitId)

        // The listener is handed over before load so that results the wrapped adapter reports
        // during or after load reach it.
        fullScreenCustomAdapter.setLoadListener(loadListener)
        fullScreenCustomAdapter.load(activity, loadParams)
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "Interstitial onShowed: ${loadParams.unitId}" }
        // The show listener is attached just before show, so it is the one current at display
        // time.
        fullScreenCustomAdapter.setShowListener(showListener)
        fullScreenCustomAdapter.show()
    }

    companion object {
        // Unit ids claimed by an adapter instance until it is destroyed
        private val loadedUnitIds = HashSet<String>()
    }
}
