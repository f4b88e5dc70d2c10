/*
 * Routes IronSource demand-only rewarded video callbacks, which identify the ad only by instance
 * id, to the adapter registered for that id. The rewarded adapter registers itself just before it
 * asks the SDK to load, and it unregisters on destroy. Each callback reads the current entry and
 * forwards the event by kind: load results go to the load listener, display events go to the show
 * listener, and the reward goes to the reward listener. All rewarded adapters share the map
 * through the one companion instance. Events for ids with no entry are dropped.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError
import java.util.concurrent.ConcurrentHashMap

/**
 * The one demand-only rewarded video listener the SDK takes: it hands each instance's callbacks to
 * the adapter that loads that instance id.
 */
internal class IronSourceRewardedManager private constructor() : ISDemandOnlyRewardedVideoListener {
    /**
     * Maps an instance id to the adapter that last registered it. A concurrent map lets SDK
     * callbacks read it while adapters register or unregister.
     */
    private val adapters = ConcurrentHashMap<String, IronSourceRewardedAdapter>()

    fun register(adapter: IronSourceRewardedAdapter) {
        // Registering a second adapter for an id overwrites the first, so only the newest one
        // receives that id's callbacks.
        adapters[adapter.instanceId] = adapter
    }

    fun unregister(adapter: IronSourceRewardedAdapter) {
        // The conditional remove drops the entry only while it still maps to this exact adapter.
        // This keeps an older adapter's destroy from unregistering a newer one.
        adapters.remove(adapter.instanceId, adapter)
    }

    override fun onRewardedVideoAdLoadSuccess(instanceId: String) {
        // If there is no adapter or no load listener, the event is ignored.
        adapters[instanceId]?.loadListener?.onLoaded()
    }

    override fun onRewardedVideoAdLoadFailed(instanceId: String, error: IronSourceError) {
        // A failure for an id that nobody registered is dropped without logging.
        val adapter = adapters[instanceId] ?: return
        XMediatorLogger.info(Category.loggerCategory(), IronSourceRewardedErrorMessage(error, adapter, 0))
        // The SDK's error code and message become the adapter code and reason of the load error.
        adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = error.errorCode, reason = error.errorMessage))
    }

    override fun onRewardedVideoAdOpened(instanceId: String) {
        adapters[instanceId]?.showListener?.onShowed()
    }

    override fun onRewardedVideoAdClosed(instanceId: String) {
        adapters[instanceId]?.showListener?.onDismissed()
    }

    override fun onRewardedVideoAdShowFailed(instanceId: String, error: IronSourceError) {
        val adapter = adapters[instanceId] ?: return
        XMediatorLogger.info(Category.loggerCategory(), IronSourceRewardedErrorMessage(error, adapter, 1))
        // The SDK's error code and message become the adapter code and error name of the show
        // error.
        adapter.showListener?.onFailedToShow(AdapterShowError.ShowFailed(adapterCode = error.errorCode, errorName = error.errorMessage))
    }

    override fun onRewardedVideoAdClicked(instanceId: String) {
        adapters[instanceId]?.showListener?.onClicked()
    }

    override fun onRewardedVideoAdRewarded(instanceId: String) {
        // The reward goes only to the reward listener. The show listener is not called here.
        adapters[instanceId]?.rewardListener?.onEarnReward()
    }

    companion object {
        /**
         * The constructor is private, so this single instance is the only registry. The adapters
         * use it, and so does whatever installs it as the SDK listener.
         */
        val instance = IronSourceRewardedManager()
    }
}
