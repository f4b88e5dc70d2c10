package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.consent.infrastructure.AdApiDispatcher
import android.widget.FrameLayout
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult as DomainLoadResult
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerViewHolder
import com.drabenex.xmediator.core.domain.banner.RefreshTimer
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.banner.ViewabilityLayout
import com.drabenex.xmediator.core.domain.banner.impressiontracking.BannerNetworkBasedImpressionTracker
import com.drabenex.xmediator.core.domain.banner.impressiontracking.BannerViewabilityImpressionTracker
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionResult
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTracker2
import com.drabenex.xmediator.core.domain.banner.states.BannerState
import com.drabenex.xmediator.core.domain.banner.states.BannerStateMachine
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.WaterfallRunner
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * A banner ad of the SDK. [view] goes into the app's layout; each load runs the waterfall of the
 * placement and puts the view of the network that filled into it. [Size] is the size the app asks
 * for: the fixed phone, tablet and medium rectangle sizes, or an adaptive size.
 */
class Banner private constructor(val placementId: String, val size: Size) {
    sealed class Size(val width: Int, val height: Int) {
        object Phone : Size(320, 50)
        object Tablet : Size(728, 90)
        object Mrec : Size(300, 250)
        class Adaptive(width: Int, height: Int, val maxWidth: Int? = null) : Size(width, height)
    }

    interface Listener : LoadListener {
        fun onClicked(placementId: String) {}
        fun onImpression(placementId: String, impressionData: ImpressionData) {}
    }

    companion object {
        /** An impression tracker's result for [banner]: a failure is logged, a success is the shown ad's impression. */
        @JvmStatic
        internal fun handleImpressionTracking(banner: Banner, result: ImpressionResult): Any? {
            if (result is ImpressionResult.Failure) {
                XMediatorLogger.warning(Category.banner) { "(${banner.uuid}) Impression result error: code=${result.code}, message=${result.message}" }
            } else {
                banner.trackedImpression()
            }
            return Unit
        }

        /** Shows [adView] as the banner's content. */
        @JvmStatic
        fun a(banner: Banner, adView: android.view.View): Any? {
            banner.viewHolder.attachView(adView)
            return Unit
        }

        /** The log text of a failed banner load. */
        @JvmStatic
        fun b(error: Any?): String = "Banner load failed: $error"

        @JvmStatic
        fun loadCalledMessage(placementId: String, uuid: String) = "($uuid) Load called for placementId $placementId"

        @JvmStatic
        fun create(placementId: String, size: Size): Banner {
            check(XMediatorSdk.isInitialized()) { "XMediator has not been initialized yet. Make sure to call XMediator.initialize()" }
            return Banner(placementId, size)
        }
    }

    val uuid: String = UUID.randomUUID().toString()
    var adSpace: String? = null
    var listener: Listener? = null
    private val viewHolder = BannerViewHolder(checkNotNull(XMediatorSdk.application), size)
    val view: FrameLayout = checkNotNull(viewHolder.getAdapter())

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var adapter: BannerAdapter? = null
    private val refreshTimerFactory: RefreshTimerFactory = DefaultRefreshTimerFactory()
    private var refreshTimer: RefreshTimer? = null
    private val viewabilityConfigurationService = ViewabilityConfigurationService()
    private var impressionTracker: ImpressionTracker2? = null
    // A load of a destroyed banner is refused.
    private val states = BannerStateMachine { listener?.onFailedToLoad(LoadError.Unexpected("already used"), null) }.machine

    @JvmOverloads
    fun load(customProperties: CustomProperties = CustomProperties()) {
        XMediatorLogger.info(Category.banner) { AdApiDispatcher(placementId, uuid, 1).invoke() as String }
        if (!states.transition(BannerState.Load)) return
        scope.launch {
            val runner = WaterfallRunner(AdType.BANNER, placementId, size)
            val outcome = runner.run<BannerAdapter>(customProperties)
            when (outcome) {
                is Either.Error -> {
                    states.transition(BannerState.Show)
                    listener?.onFailedToLoad(outcome.error.first, outcome.error.second)
                }
                is Either.Success -> {
                    states.transition(BannerState.Retry)
                    show(outcome.value.first, outcome.value.second)
                }
            }
            scheduleRefresh(runner.refreshTime)
        }
    }

    /**
     * Loads again after [refreshTime] seconds; the time runs only while the app is in the
     * foreground and [view] is shown.
     */
    private fun scheduleRefresh(refreshTime: Long?) {
        refreshTimer?.stop()
        refreshTimer = refreshTime?.let { seconds ->
            val context = SupervisorJob(scope.coroutineContext[Job]) + Dispatchers.Main
            refreshTimerFactory.create(context, "Autorefresh", uuid, (view as ViewabilityLayout).beingShownFlow).apply {
                onTimeout = { load() }
                schedule(seconds * 1000)
            }
        }
    }

    /** Counts the shown ad's impression. */
    private var trackedImpression: () -> Unit = {}

    private fun show(loaded: BannerAdapter, loadResult: LoadResult) {
        adapter?.destroy()
        adapter = loaded
        // The banner it replaces ends its impression tracking.
        impressionTracker?.start()
        var adapterInfo: AdapterImpressionInfo? = null
        val impression = { info: AdapterImpressionInfo? ->
            val revenue = info?.ecpm?.let { it.toDouble() / 1000 }
            CappingDependencies.impressionEventService.track(AdType.BANNER, placementId, adSpace)
            listener?.onImpression(
                placementId,
                ImpressionData(placementId, AdType.BANNER.value, loadResult.networkName, "XMediator", revenue, adSpace)
            )
        }
        loaded.view?.let { viewHolder.attachView(it) }
        listener?.onLoaded(loadResult)
        // The impression counts once the network records it (where the settings say so), else
        // once the view has been viewable for the configured time.
        val network = loadResult.networkName.orEmpty()
        val filled = DomainLoadResult(adSpace.orEmpty(), DomainLoadResult.FilledInstance(network, network, network))
        val viewable = view as ViewabilityLayout
        impressionTracker = if (filled.useNetworkCallback(viewabilityConfigurationService) && loaded.networkImpressionAware) {
            BannerNetworkBasedImpressionTracker(scope, viewable, uuid)
        } else {
            val configuration = viewabilityConfigurationService.get(adSpace.orEmpty(), network, network)
            BannerViewabilityImpressionTracker(CoroutineDispatchers(), scope, viewable, configuration, uuid, AppVisibilityState())
        }
        trackedImpression = { impression(adapterInfo) }
        impressionTracker?.subscribe { result -> handleImpressionTracking(this, result) }
        // Set once the tracker is there: events the network sent before reach it now.
        loaded.showListener = object : AdapterShowListener {
            override fun onShowed() = Unit
            override fun onFailedToShow(adapterShowError: AdapterShowError) = Unit
            override fun onClicked() {
                listener?.onClicked(placementId)
            }
            override fun onDismissed() = Unit
            override fun onNetworkImpression() = impressionTracker?.reset() ?: Unit
            override fun onNetworkImpression(info: AdapterImpressionInfo) {
                adapterInfo = info
                onNetworkImpression()
            }
        }
    }

    fun destroy() {
        states.transition(BannerState.Destroy)
        refreshTimer?.stop()
        (impressionTracker as? BannerViewabilityImpressionTracker)?.cancelTracking()
        adapter?.destroy()
        adapter = null
        viewHolder.destroy()
        scope.cancel()
    }
}
