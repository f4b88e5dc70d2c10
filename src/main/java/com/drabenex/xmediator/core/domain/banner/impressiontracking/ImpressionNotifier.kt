/*
 * Turns the result of a banner impression tracker into ad notifications and delegate callbacks.
 * startTracking stores the delegate, impression id and callback flag, builds one of two trackers,
 * and subscribes onImpressionResult to it. A success then flows through notifyImpression to
 * adNotifier and the delegate, while a failure is logged and, behind a toggle, reported as a show
 * failure. updateAdapterInfo can be called later to replace the adapter info used when the
 * impression is built, and to reset the running tracker. All log text is built inside lambdas and
 * prefixed with the instance uuid.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import kotlinx.coroutines.CoroutineScope
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.useNetworkCallback
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.banner.BannerSizeResolver2
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.tracking.AdNotifier
import com.drabenex.xmediator.core.domain.waterfall.entities.result.getGenericLoadError
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.getAdNetwork
import com.drabenex.xmediator.core.utils.getMediationKey
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level

internal class ImpressionNotifier(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val coroutineScope: CoroutineScope,
    private val waterfallResultProvider: WaterfallResultProvider,
    private val adNotifier: AdNotifier,
    private val uuid: String,
    private val adTypeLogger: AdTypeLogger,
    private val viewabilityConfigurationService: ViewabilityConfigurationService
) {

    /**
     * Receives the built ImpressionData; while it is null, a successful impression still reaches
     * adNotifier but is not forwarded anywhere else.
     */
    internal var delegate: ImpressionDelegate? = null
    internal var impressionJob: ImpressionTracker? = null
    /**
     * Read only when an impression is notified, so the latest value passed to updateAdapterInfo is
     * the one used.
     */
    private var adapterInfo: AdapterImpressionInfo? = null
    private var useCallback = false
    internal var impressionId: String? = null
    private val appVisibilityState = AppVisibilityState()

    internal fun startTracking(
        viewable: BannerSizeResolver2,
        delegate: ImpressionDelegate,
        impressionId: String?,
        useCallback: Boolean
    ) {
        this.delegate = delegate
        this.impressionId = impressionId
        this.useCallback = useCallback
        // The network-callback tracker is chosen only when useNetworkCallback allows it for the
        // load result and the caller also asked for it; otherwise the viewability tracker runs
        // with a configuration looked up by impression type, mediation key and ad network.
        impressionJob = if (useNetworkCallback(
                waterfallResultProvider.successLoadResult,
                viewabilityConfigurationService
            )
            && this.useCallback
        ) {
            BannerNetworkImpressionTracker(
                coroutineScope,
                viewable,
                uuid
            )
        } else {
            val successLoadResult = waterfallResultProvider.successLoadResult
            BannerViewabilityImpressionTracker(
                coroutineDispatchers,
                coroutineScope,
                viewable,
                viewabilityConfigurationService.getViewabilityConfiguration(
                    successLoadResult.impressionType,
                    getMediationKey(successLoadResult),
                    getAdNetwork(waterfallResultProvider.successLoadResult)
                ),
                uuid,
                appVisibilityState
            )
        }
        // Without this subscription no tracker result would reach adNotifier or the delegate.
        impressionJob?.subscribe { result -> onImpressionResult(result) }
    }

    private fun onImpressionResult(result: ImpressionResult) {
        when (result) {
            is ImpressionResult.Success -> notifyImpression()
            is ImpressionResult.Failure -> {
                // Failures are always logged at warning level, whether or not the toggle below
                // lets them be reported.
                logImpressionError(result)
                // We report impression errors for banners if this toggle is enabled
                if (XMediatorToggles.getBannerImpressionErrorEnabled()) {
                    adNotifier.onImpressionSkipped(impressionId)
                    adNotifier.onAdShowFailed(ShowError.ShowFailed(result.code))
                }
            }
        }
    }

    private fun logImpressionError(result: ImpressionResult.Failure) {
        log(Level.WARN) { errorMessage(result) }
    }

    /**
     * The new info is always stored, but the reset only happens once startTracking has created
     * impressionJob; before that the reset call is skipped.
     */
    internal fun updateAdapterInfo(adapterInfo: AdapterImpressionInfo?) {
        this.adapterInfo = adapterInfo
        log(Level.INFO) { ResultInvoker(this, 1).invoke() as String }
        impressionJob?.reset()
    }

    private fun notifyImpression() {
        adNotifier.onImpressionSkipped(impressionId)
        val impressionInfo = adNotifier.onImpressionNotified(adapterInfo)
        // ImpressionData.from may return null, in which case the delegate is not called.
        val impressionData = ImpressionData.from(
            impressionInfo,
            getGenericLoadError(waterfallResultProvider.successLoadResult),
            waterfallResultProvider.successLoadResult.mediationKey,
            impressionId
        )
        log(Level.INFO) { ResultInvoker(this, 0).invoke() as String }
        impressionData?.let { delegate?.notifyImpression(it) }
    }

    private fun successMessage(): String {
        return "Impression result success. ${waterfallResultProvider.successLoadResult.adSource()}"
    }

    /**
     * Carries the load's ad-system id together with the failure code and message, so a warning can
     * be matched to the load that produced it.
     */
    private fun errorMessage(result: ImpressionResult.Failure): String {
        return "(lid:${waterfallResultProvider.successLoadResult.loadInfo.adSystemLoadId}) " +
            "Impression result error: ${waterfallResultProvider.successLoadResult.adSource()}" +
            " code=${result.code}, message=${result.message}"
    }


    private fun networkRecordedMessage(): String {
        return "Network recorded impression. ${waterfallResultProvider.successLoadResult.adSource()}"
    }

    /**
     * The text is built only if adTypeLogger runs the lambda it is given.
     */
    private fun log(level: Level, message: () -> String) {
        adTypeLogger.log(level) {
            logMessage(message)
        }
    }

    private fun logMessage(message: () -> String) = "($uuid) ImpressionNotifier: ${message()}"

    // ResultInvoker's kinds: the texts of a counted impression and of one the network recorded.
    companion object {
        /**
         * Static wrappers that let code outside the class reach the private message builders.
         */
        @JvmStatic
        fun impressionResultMessage(notifier: ImpressionNotifier) = notifier.successMessage()

        @JvmStatic
        fun networkRecordedMessage(notifier: ImpressionNotifier) = notifier.networkRecordedMessage()
    }
}
