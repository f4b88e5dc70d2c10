/*
 * The adapter stands for a single instance id. Load registers it with the shared interstitial
 * manager before asking the SDK to load, so callbacks that arrive through the manager have an
 * adapter to reach. Destroy removes it again. Readiness and showing both go to the SDK by instance
 * id alone.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.IronSource
import java.lang.ref.WeakReference

/**
 * An IronSource demand-only interstitial of one instance id; its callbacks come through
 * [IronSourceInterstitialManager], which the initializer sets as the SDK's listener.
 */
internal class IronSourceInterstitialAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    loadParams: IronSourceLoadParams,
) : InterstitialAdapter() {
    @JvmField
    val instanceId: String = loadParams.instanceId

    override fun isReady(): Boolean = IronSource.isISDemandOnlyInterstitialReady(instanceId)

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory()) { "Interstitial load: $instanceId" }
        // If the activity has already been collected, the load fails at once with MISSING_ACTIVITY
        // and the adapter is never registered.
        val activity = activityWeakReference.get()
            ?: return run { loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY")) }
        // Registration comes before the SDK call, so a callback from this load can find the
        // adapter.
        IronSourceInterstitialManager.instance.register(this)
        IronSource.loadISDemandOnlyInterstitial(activity, instanceId)
    }

    override fun onShowed(activity: Activity) {
        // The SDK shows the ad by instance id alone; the activity argument is not passed on.
        IronSource.showISDemandOnlyInterstitial(instanceId)
    }

    override fun onDestroy() {
        // After this call, the manager no longer holds the adapter.
        IronSourceInterstitialManager.instance.unregister(this)
    }
}
