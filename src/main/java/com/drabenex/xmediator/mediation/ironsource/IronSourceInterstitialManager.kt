/*
 * Routes IronSource demand-only interstitial callbacks, which carry only an instance id, to the
 * adapter registered under that id. An adapter must call register before its load so that the
 * SDK's answer finds it, and unregister when it is done. Each callback looks up the current entry:
 * load results go to that adapter's load listener, and open, close, show-failure and click events
 * go to its show listener. The map lives in the single companion instance, so all interstitial
 * adapters share it and one instance id has at most one receiver at a time. Callbacks for ids with
 * no entry are dropped.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.logger.IronSourceError
import java.util.concurrent.ConcurrentHashMap

/**
 * The one demand-only interstitial listener the SDK takes: it hands each instance's callbacks to the
 * adapter that loads that instance id.
 */
internal class IronSourceInterstitialManager private constructor() : ISDemandOnlyInterstitialListener {
    /**
     * Keyed by instance id. The concurrent map lets SDK callbacks read entries while adapters
     * register or unregister, without extra locking.
     */
    private val adapters = ConcurrentHashMap<String, IronSourceInterstitialAdapter>()

    fun register(adapter: IronSourceInterstitialAdapter) {
        // A later adapter with the same instance id replaces the earlier one, so from then on
        // callbacks for that id reach only the newest adapter.
        adapters[adapter.instanceId] = adapter
    }

    fun unregister(adapter: IronSourceInterstitialAdapter) {
        // The two-argument remove deletes the entry only while it still maps to this adapter.
        // Unregistering an older adapter therefore leaves a newer one under the same id in place.
        adapters.remove(adapter.instanceId, adapter)
    }

    override fun onInterstitialAdReady(instanceId: String) {
        // Nothing happens if no adapter is registered for the id or if the adapter has no load
        // listener.
        adapters[instanceId]?.loadListener?.onLoaded()
    }

    override fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError) {
        // A failure for an unregistered id is neither logged nor reported.
        val adapter = adapters[instanceId] ?: return
        XMediatorLogger.info(Category.loggerCategory(), IronSourceInterstitialErrorMessage(error, adapter, 0))
        // The SDK's error code and message are passed on as the adapter code and reason of the
        // load error.
        adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = error.errorCode, reason = error.errorMessage))
    }

    override fun onInterstitialAdOpened(instanceId: String) {
        adapters[instanceId]?.showListener?.onShowed()
    }

    override fun onInterstitialAdClosed(instanceId: String) {
        adapters[instanceId]?.showListener?.onDismissed()
    }

    override fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError) {
        val adapter = adapters[instanceId] ?: return
        XMediatorLogger.info(Category.loggerCategory(), IronSourceInterstitialErrorMessage(error, adapter, 1))
        adapter.showListener?.onFailedToShow(AdapterShowError.ShowFailed(adapterCode = error.errorCode, errorName = error.errorMessage))
    }

    override fun onInterstitialAdClicked(instanceId: String) {
        adapters[instanceId]?.showListener?.onClicked()
    }

    companion object {
        /**
         * The private constructor makes this the only instance, so every adapter and the SDK share
         * one registry.
         */
        val instance = IronSourceInterstitialManager()
    }
}
