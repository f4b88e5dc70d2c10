/*
 * Wraps one loaded banner network ad. It holds the adapter, reports the load to the banner's
 * listener, attaches load and show listeners to the adapter, and starts impression detection when
 * start runs. A toggle picks one of two paths: an ImpressionNotifier from
 * impressionNotifierFactory that forwards data through impressionNotifierListener, or a
 * viewability ImpressionTracker3 whose result goes through handleImpressionResult to the listener
 * and adNotifier. Both paths read the viewable container and adSpace, and clearImpressionTracking
 * resets both before a restart and in destroy, which also decides whether the adapter survives for
 * reuse.
 */
package com.weldedor.android.xmediator.core.banner

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.useNetworkCallback
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerLoadableListener
import com.drabenex.xmediator.core.domain.banner.BannerShowListener
import com.drabenex.xmediator.core.domain.banner.BannerSizeResolver2
import com.drabenex.xmediator.core.domain.banner.RefreshPolicy
import com.drabenex.xmediator.core.domain.banner.impressiontracking.BannerImpressionTrackerFactory
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionDelegate
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionNotifier
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionResult
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTracker3
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTrackerFactory
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTrackerFactory2
import com.drabenex.xmediator.core.domain.banner.impressiontracking.NetworkImpressionTrackerFactory
import com.drabenex.xmediator.core.domain.banner.impressiontracking.WaterfallResultProvider
import com.drabenex.xmediator.core.domain.tracking.AdNotifier
import com.drabenex.xmediator.core.domain.tracking.AdNotifierProvider
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.waterfall.InternalLoadResultFactory
import com.drabenex.xmediator.core.domain.waterfall.LifecycleFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadError
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.adNetwork
import com.drabenex.xmediator.core.utils.mediationKey
import com.drabenex.xmediator.core.utils.networkName
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class BannerAd(
    internal val banner: Banner,
    internal var adapter: BannerAdapter,
    private val viewable: BannerSizeResolver2?,

    private val loadResult: LoadResult2,

    private val adTypeLogger: AdTypeLogger,
    adNotifierProvider: AdNotifierProvider,
    notifierService: NotifierService,
    impressionTrackerFactory: ImpressionTrackerFactory2 = NetworkImpressionTrackerFactory(),
    private val viewabilityConfigurationService: ViewabilityConfigurationService,
    private val impressionNotifierFactory: ImpressionTrackerFactory = BannerImpressionTrackerFactory(
        adTypeLogger,
        viewabilityConfigurationService
    ),
    adLifecycleFactory: LifecycleFactory,
    internalLoadResultFactory: InternalLoadResultFactory
) {

    /**
     * Set to true only by start, and never set back to false inside this class.
     */
    var isReady: Boolean = false
        private set

    /**
     * May be null when the factory returns no tracker, and then the viewability path does nothing.
     */
    private val impressionTracker: ImpressionTracker3? = impressionTrackerFactory.createTracker(banner.uuid)
    /**
     * Created with no current view; ad space is pushed to it later through updateAdSpace before
     * each impression or failure report.
     */
    internal val adNotifier: AdNotifier = adNotifierProvider.createAdNotifier(
        waterfallResultProvider = WaterfallResultProvider(loadResult = loadResult),
        currentView = null
    )
    internal var impressionNotifier: ImpressionNotifier? = null

    /**
     * Reads and writes straight through to banner.listener, so this class keeps no copy of its
     * own.
     */
    var listener: Banner.Listener?
        get() = banner.listener
        set(value) {
            banner.listener = value
        }

    /**
     * Attaches a BannerLoadableListener only in the case where the adapter is later kept by
     * destroy(reuseAdapter = true). With the configuration toggle on, that case is a ManualRefresh
     * policy. With the toggle off, it is the network's SDK autorefresh toggle.
     */
    init {
        if (XMediatorToggles.isNetworkAutorefreshConfigurationEnabled) {
            if (loadResult.refreshConfiguration.policy == RefreshPolicy.ManualRefresh) {
                adapter.setLoadListener(
                    BannerLoadableListener(
                        banner = banner,
                        bannerAdapter = adapter,
                        loadResult = loadResult,
                        adTypeLogger = adTypeLogger,
                        notifierService = notifierService,
                        internalLoadResultFactory = internalLoadResultFactory,
                        adLifecycleFactory = adLifecycleFactory
                    )
                )
            }
        } else {
            if (XMediatorToggles.autorefreshNetworkSdkEnabled(loadResult.networkName)) {
                adapter.setLoadListener(
                    BannerLoadableListener(
                        banner = banner,
                        bannerAdapter = adapter,
                        loadResult = loadResult,
                        adTypeLogger = adTypeLogger,
                        notifierService = notifierService,
                        internalLoadResultFactory = internalLoadResultFactory,
                        adLifecycleFactory = adLifecycleFactory
                    )
                )
            }
        }
    }

    /**
     * Used only by the ImpressionNotifier path, and reads listener at call time, so it picks up a
     * listener that was replaced after tracking started.
     */
    private val impressionNotifierListener = object : ImpressionDelegate {
        override fun notifyImpression(data: ImpressionData) {
            listener?.onImpression(data)
        }
    }

    /**
     * Listeners are detached first so the adapter cannot call back into this ad during teardown.
     * For example, with the configuration toggle on, a ManualRefresh policy and reuseAdapter =
     * true, the adapter is kept; every other combination destroys it.
     */
    fun destroy(reuseAdapter: Boolean = false) {
        adapter.setShowListener(null)
        adapter.setLoadListener(null)
        adNotifier.destroy()
        if (XMediatorToggles.isNetworkAutorefreshConfigurationEnabled) {
            if (loadResult.refreshConfiguration.policy != RefreshPolicy.ManualRefresh
                || !reuseAdapter
            ) {
                adapter.destroy()
            }
        } else {
            if (!XMediatorToggles.autorefreshNetworkSdkEnabled(loadResult.networkName) || !reuseAdapter) {
                adapter.destroy()
            }
        }
        clearImpressionTracking()
    }

    /**
     * Order matters: the ad is marked ready and the load is reported before the show listener and
     * notifier start, and impression tracking begins last.
     */
    fun start(perceivedLoad: Long?) {
        isReady = true
        listener?.onLoaded(loadResult.toLoadError())

        adapter.setShowListener(
            BannerShowListener(
                banner = banner,
                ad = this,
                loadResult = loadResult,
                adTypeLogger = adTypeLogger,
                viewabilityConfigurationService = viewabilityConfigurationService
            )
        )
        adNotifier.start(requestPerceivedLoad = perceivedLoad)
        if (XMediatorToggles.bannerNetworkMissingImpression) {
            startImpressionTracking(adNotifier)
        } else {
            // Stored before tracking starts so later impression reports carry the banner's current
            // ad space.
            adSpace = banner.adSpace
            // Viewability tracking runs unless the network callback is in use and the adapter
            // reports its own impressions; if either is false, it runs.
            if (!useNetworkCallback(loadResult, viewabilityConfigurationService) ||
                !adapter.networkImpressionAware
            ) {
                startViewabilityTracking()
            }
        }
    }

    /**
     * Is false when no notifier exists, including after clearImpressionTracking has run.
     */
    fun waitingToFinish(): Boolean {
        return impressionNotifier?.waitingToFinish == true
    }

    /**
     * Message builders are passed as lambdas to the loggers, so the strings are only built when a
     * log call invokes them.
     */
    companion object {
        private fun viewableNullLogMessage(): String {
            return "Viewable is null"
        }

        private fun viewableNullMessage(): String {
            return "Viewable is null"
        }

        private fun viewabilityEnabledMessage(): String {
            return "Banner viewability enabled"
        }

        private fun impressionSuccessMessage(): String {
            return "Impression result success."
        }

        private fun impressionErrorMessage(ad: BannerAd, impressionResult: ImpressionResult.Failure): String {
            return "(lid:${ad.loadResult.loadId.value}) Impression result error: code=${impressionResult.code}, message=${impressionResult.message}"
        }

        private fun impressionLogMessage(l: LoadResult2, ad: BannerAd): String {
            return "(lid:${l.loadId.value}) Banner Impression - ${l.summary()} - AdSpace: ${ad.adSpace}"
        }
    }

    /**
     * The setter copies the value into the current notifier's impressionId. When no notifier
     * exists it only stores the value.
     */
    var adSpace: String? = null
        set(value) {
            impressionNotifier?.impressionId = value
            field = value
        }

    /**
     * The notifier is created before the viewable check, so with a null viewable it still exists
     * but never starts tracking.
     */
    private fun startImpressionTracking(adNotifier: AdNotifier) {
        clearImpressionTracking()
        impressionNotifier =
            impressionNotifierFactory.createTracker(
                bannerId = banner.uuid,
                loadResult = loadResult,
                adNotifier = adNotifier
            )

        val viewable = viewable
        if (viewable == null) {
            XMediatorLogger.warning(Category.banner) { viewableNullMessage() }
            return
        }

        // Assigned after the notifier is created so the setter also writes it as that notifier's
        // impressionId.
        adSpace = banner.adSpace
        impressionNotifier?.startTracking(
            viewable,
            impressionNotifierListener,
            adSpace,
            adapter.networkImpressionAware
        )
    }

    /**
     * The viewability configuration is looked up by ad space id, mediation key and ad network
     * before the viewable check, so it is fetched even when tracking is then skipped.
     */
    private fun startViewabilityTracking() {
        XMediatorLogger.debug(Category.banner) { viewabilityEnabledMessage() }
        clearImpressionTracking()
        val viewabilityConfiguration = viewabilityConfigurationService.getViewabilityConfiguration(
            adSpaceId = loadResult.adSpaceId,
            mediationKey = loadResult.mediationKey,
            adNetwork = loadResult.adNetwork
        )
        val viewable = viewable
        if (viewable == null) {
            XMediatorLogger.warning(Category.banner) { viewableNullLogMessage() }
            return
        }
        impressionTracker?.startTracking(
            container = viewable,
            configuration = viewabilityConfiguration,
            callback = { impressionResult ->
                handleImpressionResult(impressionResult)
            }
        )
    }

    /**
     * On success, the ad is logged and reported as an impression and then as a network impression.
     * On failure, the ad is logged, and only when the error toggle is on is a show failure
     * reported with the result's code.
     */
    private fun handleImpressionResult(impressionResult: ImpressionResult) {
        when (impressionResult) {
            ImpressionResult.Success -> {
                adTypeLogger.log(Level.INFO) { impressionSuccessMessage() }
                notifyImpressionFromLoadResult(loadResult)
                listener?.onNetworkImpression(loadResult.toLoadError())
            }
            is ImpressionResult.Failure -> {
                adTypeLogger.log(Level.WARN) { impressionErrorMessage(this, impressionResult) }
                if (XMediatorToggles.bannerImpressionErrorEnabled) {
                    // Ad space is refreshed first so the failure report carries the current value.
                    adNotifier.updateAdSpace(adSpace)
                    adNotifier.notifyImpressionShowFailed(showError = ShowError.ShowFailed(code = impressionResult.code))
                }
            }
        }
    }

    /**
     * Builds impression data from the notifier's adapter info plus the load result's instance info
     * and ad space. When ImpressionData.from returns null, no listener is called.
     */
    private fun notifyImpressionFromLoadResult(l: LoadResult2) {
        adTypeLogger.log(Level.INFO) { impressionLogMessage(l, this) }
        adNotifier.updateAdSpace(adSpace)
        val adapterImpressionInfo = adNotifier.createAdapterImpressionInfo(null)
        val impressionInfo =
            ImpressionData.from(adapterImpressionInfo, l.toLoadError(), l.instanceInfo, adSpace)
        if (impressionInfo != null) {
            listener?.onImpression(impressionInfo)
        }
    }

    /**
     * Resets the tracker to idle, zeroes its viewability timer and cancels its timer and state
     * jobs. For the notifier, it drops the delegate and starts any pending impressionJob before
     * releasing the reference.
     */
    private fun clearImpressionTracking() {
        impressionTracker?.apply {
            switchToIdleIfNecessary()
            viewabilityTimer?.elapsedTime = 0L
            timerJob?.cancel()
            timerJob = null
            stateJob?.cancel()
            stateJob = null
        }
        impressionNotifier?.apply {
            delegate = null
            impressionJob?.start()
            impressionJob = null
        }
        // Clearing the reference makes waitingToFinish false and makes the adSpace setter stop
        // writing an impressionId.
        impressionNotifier = null
    }
}
