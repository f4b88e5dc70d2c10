package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.consent.infrastructure.AdApiDispatcher
import android.widget.FrameLayout
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult as DomainLoadResult
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerViewHolder
import com.drabenex.xmediator.core.domain.banner.RefreshTimer
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.banner.ViewabilityLayout
import com.drabenex.xmediator.core.domain.banner.BannerInitializeLambda
import com.drabenex.xmediator.core.domain.banner.BannerLifecycleHandler
import com.drabenex.xmediator.core.domain.banner.BannerSizeResolver2
import com.drabenex.xmediator.core.domain.banner.VisibilityState
import com.drabenex.xmediator.core.domain.banner.impressiontracking.BannerImpressionTrackerFactory
import com.drabenex.xmediator.core.domain.banner.impressiontracking.BannerViewabilityImpressionTracker
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionDelegate
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionNotifier
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionResult
import com.drabenex.xmediator.core.domain.banner.impressiontracking.WaterfallResultProvider
import com.drabenex.xmediator.core.domain.tracking.AdNotifier
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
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
import kotlinx.coroutines.flow.MutableStateFlow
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
        /**
         * An impression tracker's result for [banner], logged; the shown ad's own tracker
         * (ImpressionNotifier) counts the impression.
         */
        @JvmStatic
        internal fun handleImpressionTracking(banner: Banner, result: ImpressionResult): Any? {
            if (result is ImpressionResult.Failure) {
                XMediatorLogger.warning(Category.banner) { "(${banner.uuid}) Impression result error: code=${result.code}, message=${result.message}" }
            } else {
                XMediatorLogger.debug(Category.banner) { "(${banner.uuid}) Impression result success." }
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
            return Banner(placementId, size).also { banner -> XMediatorLogger.debug(Category.banner) { BannerDispatcher(banner, 3).invoke() as String } }
        }

        // BannerDispatcher's kinds: the refresh timer's reload, and the pause and resume of its countdown.
        @JvmStatic
        fun reloadAction(banner: Banner): Any? = banner.load()

        @JvmStatic
        fun stopAutoRefreshTimer(banner: Banner): Any? {
            banner.resumed.value = VisibilityState.Hidden
            return Unit
        }

        @JvmStatic
        fun resumeAutoRefreshTimer(banner: Banner): Any? {
            banner.resumed.value = VisibilityState.Shown
            return Unit
        }

        @JvmStatic
        fun creationMessage(banner: Banner) = "(${banner.uuid}) Created with placementId ${banner.placementId}, size: ${banner.size}"

        // BannerResultDispatcher's kinds 0 to 2: the log texts of a filled load.
        @JvmStatic
        fun lidLoadedMessage(result: LoadResult2) = "(lid:${result.requestId}) Banner loaded"

        @JvmStatic
        fun loadedMessage(result: LoadResult2) = "Banner loaded - ${result.adSource()}"

        @JvmStatic
        fun refreshMessage(result: LoadResult2) = "Banner refreshed - ${result.adSource()}"
    }

    val uuid: String = UUID.randomUUID().toString()
    /** The ad space the impressions are reported in; a shown ad's impression tracking gets it too. */
    var adSpace: String? = null
        set(value) {
            impressionNotifier?.impressionId = value
            field = value
        }
    var listener: Listener? = null
    private val viewHolder = BannerViewHolder(checkNotNull(XMediatorSdk.application), size)
    val view: FrameLayout = checkNotNull(viewHolder.getAdapter())

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var adapter: BannerAdapter? = null
    private val refreshTimerFactory: RefreshTimerFactory = DefaultRefreshTimerFactory()
    private var refreshTimer: RefreshTimer? = null
    private val viewabilityConfigurationService = ViewabilityConfigurationService()
    private val impressionTrackerFactory = BannerImpressionTrackerFactory(AdTypeLogger(AdType.BANNER, uuid, placementId), viewabilityConfigurationService)
    private var impressionNotifier: ImpressionNotifier? = null
    private val impressionDelegate = object : ImpressionDelegate {
        override fun notifyImpression(data: ImpressionData) {
            listener?.onImpression(placementId, data)
        }
    }

    /** The view the banner shows in, whose being shown the impression tracking and the refresh read. */
    internal val viewable: BannerSizeResolver2? get() = view as ViewabilityLayout

    /**
     * Shown while the app is in the foreground and [view] is on screen (BannerInitializeLambda
     * resumes and pauses the banner); the refresh time runs only then.
     */
    private val resumed = MutableStateFlow(VisibilityState.Hidden)

    init {
        scope.launch { BannerInitializeLambda(BannerLifecycleHandler(), this@Banner)(this) }
    }

    internal fun resume() {
        BannerDispatcher(this, 2).invoke()
    }

    internal fun pause() {
        BannerDispatcher(this, 1).invoke()
    }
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
                    show(outcome.value.first, outcome.value.second, runner.loadResult2, runner.notifierService)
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
            refreshTimerFactory.create(context, "Autorefresh", uuid, resumed).apply {
                onTimeout = { BannerDispatcher(this@Banner, 0).invoke() }
                schedule(seconds * 1000)
            }
        }
    }

    private fun show(loaded: BannerAdapter, loadResult: LoadResult, filled: LoadResult2?, notifierService: NotifierService?) {
        adapter?.destroy()
        adapter = loaded
        // The banner it replaces ends its impression tracking.
        clearImpressionTracking()
        loaded.view?.let { viewHolder.attachView(it) }
        filled?.let { XMediatorLogger.info(Category.banner) { BannerResultDispatcher(it, if (refreshTimer?.finished == true) 2 else 1).invoke() as String } }
        listener?.onLoaded(loadResult)
        // The first commit's ImpressionNotifier counts the impression once the network records it
        // (where the settings say so), else once the view has been viewable for the configured time.
        val adNotifier = filled?.let { AdNotifier(WaterfallResultProvider(it), notifierService) }
        impressionNotifier = filled?.let { result ->
            impressionTrackerFactory.createTracker(uuid, result, adNotifier!!).also {
                it.startTracking(view as ViewabilityLayout, impressionDelegate, adSpace, loaded.networkImpressionAware)
            }
        }
        // Set once the tracker is there: events the network sent before reach it now.
        loaded.showListener = object : AdapterShowListener {
            override fun onShowed() = Unit
            override fun onFailedToShow(adapterShowError: AdapterShowError) = Unit
            override fun onClicked() {
                adNotifier?.notifyClick()
                listener?.onClicked(placementId)
            }
            override fun onDismissed() = Unit
            override fun onNetworkImpression() = impressionNotifier?.updateAdapterInfo(null) ?: Unit
            override fun onNetworkImpression(info: AdapterImpressionInfo) = impressionNotifier?.updateAdapterInfo(info) ?: Unit
        }
    }

    /** Ends the shown ad's impression tracking (as the first commit's BannerAd does): its delegate is dropped first. */
    private fun clearImpressionTracking() {
        impressionNotifier?.apply {
            delegate = null
            impressionJob?.start()
            impressionJob = null
        }
        impressionNotifier = null
    }

    fun destroy() {
        states.transition(BannerState.Destroy)
        refreshTimer?.stop()
        (impressionNotifier?.impressionJob as? BannerViewabilityImpressionTracker)?.cancelTracking()
        adapter?.destroy()
        adapter = null
        viewHolder.destroy()
        scope.cancel()
    }
}

/** Whether [loadResult]'s impression is the one its network records (ImpressionNotifier). */
internal fun useNetworkCallback(loadResult: LoadResult2, viewabilityConfigurationService: ViewabilityConfigurationService): Boolean {
    val network = loadResult.networkName.orEmpty()
    return DomainLoadResult(loadResult.impressionType, DomainLoadResult.FilledInstance(loadResult.mediationKey, network, network))
        .useNetworkCallback(viewabilityConfigurationService)
}
