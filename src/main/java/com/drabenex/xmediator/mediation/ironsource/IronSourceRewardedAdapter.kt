/*
 * Loads and shows an IronSource demand-only rewarded video for a single instance id. It does not
 * take SDK callbacks itself. onLoad registers the adapter with the shared rewarded manager, and
 * only then asks the SDK to load, so that the manager can route results for this id back here.
 * onDestroy removes that registration. Readiness is asked of the SDK by instance id and is not
 * tracked in this class.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.IronSource
import java.lang.ref.WeakReference

/**
 * An IronSource demand-only rewarded video of one instance id; its callbacks come through
 * [IronSourceRewardedManager], which the initializer sets as the SDK's listener.
 */
internal class IronSourceRewardedAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    loadParams: IronSourceLoadParams,
) : RewardedAdapter() {
    /**
     * Exposed as a plain JVM field. The rewarded manager uses it as the key when it registers and
     * unregisters this adapter.
     */
    @JvmField
    val instanceId: String = loadParams.instanceId

    override fun isReady(): Boolean = IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId)

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory()) { "Rewarded load: $instanceId" }
        // The activity is held weakly. If it has already been collected, the load fails at once
        // with MISSING_ACTIVITY, and nothing is registered or requested.
        val activity = activityWeakReference.get()
            ?: return run { loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY")) }
        // Registration comes before the load request, so a load callback for this id that arrives
        // right away still finds this adapter.
        IronSourceRewardedManager.instance.register(this)
        IronSource.loadISDemandOnlyRewardedVideo(activity, instanceId)
    }

    override fun onShowed(activity: Activity) {
        // The SDK shows the ad by instance id. Outcomes come back through the manager's opened,
        // closed, show-failed, clicked and rewarded callbacks.
        IronSource.showISDemandOnlyRewardedVideo(instanceId)
    }

    override fun onDestroy() {
        // The manager removes the entry only if it still points to this adapter, so a newer
        // adapter for the same id stays registered.
        IronSourceRewardedManager.instance.unregister(this)
    }
}
