/*
 * Runs an extra-time window in which pending network loads can still finish after a waterfall.
 * start launches one timer job for the configured extra time, but only when an extra time is set
 * and the helper still has at least one loader. Each network result that arrives later removes its
 * instance from the shared loaders. A success is also turned into a load result and handed to the
 * listener on a separate coroutine. The timer is cancelled once no loaders remain, or clears
 * itself when its delay ends.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdResultListener
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallResolverHelper
import com.drabenex.xmediator.core.domain.waterfall.InternalLoadResultFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.WaterfallResolveData
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallOutcome
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration as DurationConverter

internal class WaterfallResolverExtraTime(
    private val coroutineScope: CoroutineScope,
    private val waterfallResolveData: WaterfallResolveData,
    private val waterfallResolverHelper: WaterfallResolverHelper,
    private val internalLoadResultFactory: InternalLoadResultFactory,
    private val saveAdInstance: AdResultListener
) {

    /**
     * The running timer; null before start, after the timeout, and once the last loader is
     * removed.
     */
    private var extraTimeJob: Job? = null

    fun start() {
        val extraTime = waterfallResolveData.extraTime
        // Without a configured extra time, no window is opened at all.
        if (extraTime == null) {
            XMediatorLogger.debug(Category.extraTime) { extraTimeNullMessage() }
            return
        }
        // Nothing is left to wait for, so a timer would only idle.
        if (waterfallResolverHelper.loaders.isEmpty()) {
            XMediatorLogger.debug(Category.extraTime) { extraTimeNoLoadersMessage() }
            return
        }
        XMediatorLogger.info(Category.extraTime) { WaterfallDispatchFunction(extraTime, 0).invoke() as String }
        // Guards against a second timer: calling start again while one is running only logs.
        if (extraTimeJob == null) {
            extraTimeJob = coroutineScope.launch {
                XMediatorLogger.debug(Category.extraTime) { WaterfallDispatchFunction(extraTime, 1).invoke() as String }
                delay(extraTime)
                XMediatorLogger.debug(Category.extraTime) { finishedForTimeoutMessage() }
                // Clears the field so a later start can launch a fresh timer; the loaders are left
                // as they are.
                extraTimeJob?.cancel()
                extraTimeJob = null
            }
        }
    }

    fun networkLoadFailure(failure: WaterfallOutcome.WaterfallFailure) {
        XMediatorLogger.info(Category.extraTime) { networkLoadFailureMessage(failure) }
        removeInstance(failure.resolutionInfo)
    }

    /**
     * Wraps the single success as a one-element result, saves it asynchronously and then drops its
     * loader.
     */
    fun networkLoadSuccess(success: WaterfallOutcome.SuccessAdapterResult) {
        val instancesResult = success.toInstanceSuccess()
        XMediatorLogger.info(Category.extraTime) { networkLoadSuccessMessage(instancesResult) }
        val waterfallInstancesResult = WaterfallInstancesResult(
            internalInstancesResult = listOf(instancesResult),
            instanceSuccess = instancesResult,
            instanceSuccessResolutionInfo = success.resolutionInfo,
            successAdapterResult = success
        )
        // This is launched on the outer scope rather than inside extraTimeJob, so cancelling the
        // timer in removeInstance below does not stop the save.
        coroutineScope.launch {
            saveOnCache(waterfallInstancesResult)
        }

        removeInstance(instanceSuccessResolutionInfo = success.resolutionInfo)
    }

    private suspend fun saveOnCache(result: WaterfallInstancesResult) {
        // Without a loadable there is nothing to show, so nothing is saved.
        val loadable = result.loadable ?: return
        val loadResult2 = internalLoadResultFactory.create(
            waterfallResolveData.placementId,
            waterfallResolveData.adType,
            waterfallResolveData.waterfall,
            waterfallResolveData.customProperties,
            result.internalInstancesResult,
            result.instanceSuccessResolutionInfo?.adapterConfiguration
        )
        // The listener is called only when the built load result reports a successful instance.
        val instanceResult = loadResult2.instanceSuccess()?.let {
            WaterfallInstanceResult(loadResult2, loadable, it)
        }
        if (instanceResult != null) {
            saveAdInstance.onResult(instanceResult)
        }
    }

    private fun removeInstance(
        instanceSuccessResolutionInfo: WaterfallInstanceResolutionInfo
    ) {
        // Drops this instance's entry from the shared loaders, whether its load failed or
        // succeeded.
        waterfallResolverHelper.loaders.remove(instanceSuccessResolutionInfo.adapterConfiguration.instanceId)
        // The last result to arrive ends the window early.
        if (waterfallResolverHelper.loaders.isEmpty()) {
            XMediatorLogger.debug(Category.extraTime) { noLoadersLeftMessage() }
            extraTimeJob?.cancel()
            extraTimeJob = null
        }
    }

    companion object {
        private fun extraTimeNullMessage() = "Extra time is null, won't start extra time"
        private fun extraTimeNoLoadersMessage() = "Extra time: no loaders, won't start extra time"
        @JvmStatic
        fun startingExtraTimeMessage(extraTime: Any) =
            "Starting extra time: $extraTime"

        private fun finishedForTimeoutMessage() = "Extra time: finished for timeout"

        /**
         * Exposed to Java as a static method named failureMessage.
         */
        @JvmStatic
        @JvmName("failureMessage")
        fun networkLoadFailureMessage(failure: WaterfallOutcome.WaterfallFailure) =
            "Extra time: networkLoadFailure for iid:${failure.resolutionInfo.adapterConfiguration.instanceId} name:${failure.resolutionInfo.adapterConfiguration.name}"

        private fun networkLoadSuccessMessage(instanceSuccess: InternalInstanceResult.InstanceSuccess) =
            "Extra time: networkLoadSuccess for iid:${instanceSuccess.adRequest.instanceId} name:${instanceSuccess.adRequest.name} with ecpm: ${instanceSuccess.networkEcpm}"

        private fun noLoadersLeftMessage() = "Extra time: no loaders left, finishing"
    }
}
