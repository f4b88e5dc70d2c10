/*
 * run looks up the instance's network by name and merges the instance params with the mediation
 * params. It then calls the AdapterLoader on the main dispatcher inside the instance's timeout and
 * reports at most one outcome to the listener, with the time measured from the run's start. cancel
 * only sets a flag that run checks after the load ends: a cancelled run reports nothing, and an
 * adapter that still loaded is destroyed. The companion builds the log messages, all sharing one
 * prefix.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdResultListener
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdapterLoadRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallOutcome
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.lang.ref.WeakReference

/**
 * The load of one waterfall instance ([adapterId]: its placement): the instance's network, found
 * by name among the started ones, creates and loads its adapter within the instance's timeout, and
 * the outcome goes to the resolution's listener: loaded, failed, or closed by the timeout.
 */
internal class WaterfallAction(
    private val adapterId: String,
    private val mediationProvider: () -> Map<String, Any?>,
    private val dispatchersProvider: CoroutineDispatchers,
    private val application: Application,
    private val activity: WeakReference<Activity?>,
    private val adapterLoader: AdapterLoader,
    private val timeProvider: TimeProvider,
    @Suppress("UNUSED_PARAMETER") adResultListener: AdResultListener,
    private val networkRegistry: Map<String, MediationNetwork>,
) {
    /**
     * Checked only after the load returns; setting it does not stop a load in progress.
     */
    private var cancelled = false

    suspend fun run(info: WaterfallInstanceResolutionInfo, listener: WaterfallResultListener) {
        val instance = info.adapterConfiguration
        val start = timeProvider.currentTimeMillis()
        // Reads the clock when called, so a duration runs up to the report: with a start of 1000
        // and a timeout closing at 4000, the duration is 3000.
        fun failure(error: AdapterLoadError) = WaterfallOutcome.WaterfallFailure(info, timeProvider.currentTimeMillis() - start, error)
        // The lookup is by adapterName; a network missing from the registry fails with
        // Initialization without creating anything.
        val network = networkRegistry[instance.name]
        if (network == null) {
            logStep(info, 4)
            return listener.onFailed(failure(AdapterLoadError.Initialization))
        }
        logStep(info, 0)
        // Map plus lets the mediation value win on a shared key; the provider is called on each
        // run, so a consent change applies from the next load.
        val request = AdapterLoadRequest(instance.params + mediationProvider())
        // Null means the instance's timeout elapsed, and the cancellation reaches awaitLoad, which
        // destroys the adapter; a zero or negative timeout returns null at once.
        val loaded: Either<AdapterLoadError, Loadable>? = withTimeoutOrNull(instance.timeout) {
            try {
                withContext(dispatchersProvider.main) { @Suppress("UNCHECKED_CAST") adapterLoader.load(network, request, application, activity as WeakReference<Activity>) }
            } catch (e: Exception) {
                // Rethrown so the timeout's own cancellation exception and any outer cancellation
                // propagate, instead of a timeout being reported as an Unexpected failure.
                if (e is kotlinx.coroutines.CancellationException) throw e
                // Any other exception from creating or loading becomes an Unexpected failure.
                Either.Error(AdapterLoadError.Unexpected)
            }
        }
        if (cancelled) {
            // Only a loaded adapter needs release here, since awaitLoad already destroyed a failed
            // one.
            if (loaded is Either.Success) withContext(dispatchersProvider.main) { loaded.value.destroy() }
            return
        }
        logStep(info, when (loaded) { null -> 3; is Either.Error -> 2; is Either.Success -> 1 })
        when (loaded) {
            // A timeout goes to onClosed rather than onFailed, carrying the Timeout error.
            null -> listener.onClosed(failure(AdapterLoadError.Timeout))
            is Either.Error -> listener.onFailed(failure(loaded.error))
            is Either.Success -> listener.onLoaded(
                WaterfallOutcome.SuccessAdapterResult(info, timeProvider.currentTimeMillis() - start, AdapterLoadInfo(), loaded.value)
            )
        }
    }

    /** The resolution ended this load: no outcome is reported any more. */
    fun cancel() {
        // Has no effect on a run that has already reported.
        cancelled = true
    }

    /** Logs the instance's step: 0 started, 1 loaded, 2 failed, 3 timed out, 4 skipped. */
    private fun logStep(info: WaterfallInstanceResolutionInfo, step: Int) =
        XMediatorLogger.info(Category.waterfallActions) { WaterfallStepFunction(this, info, step).invoke() as String }

    companion object {
        /**
         * For adapterId "p1", network "NetA" and instance "i7", this gives "(p1) NetA (iid:i7)".
         */
        private fun prefix(action: WaterfallAction, info: WaterfallInstanceResolutionInfo) =
            "(${action.adapterId}) ${info.adapterConfiguration.name} (iid:${info.adapterConfiguration.instanceId})"

        @JvmStatic
        fun loadStartedMessage(action: WaterfallAction, info: WaterfallInstanceResolutionInfo) = "${prefix(action, info)}: load started"

        @JvmStatic
        fun loadSucceededMessage(action: WaterfallAction, info: WaterfallInstanceResolutionInfo) = "${prefix(action, info)}: loaded"

        @JvmStatic
        fun loadFailedMessage(action: WaterfallAction, info: WaterfallInstanceResolutionInfo) = "${prefix(action, info)}: load failed"

        @JvmStatic
        fun loadTimedOutMessage(action: WaterfallAction, info: WaterfallInstanceResolutionInfo) = "${prefix(action, info)}: load timed out"

        /**
         * Matches the case where the network is missing from the registry.
         */
        @JvmStatic
        fun loadSkippedMessage(action: WaterfallAction, info: WaterfallInstanceResolutionInfo) = "${prefix(action, info)}: network not started, skipped"
    }
}
