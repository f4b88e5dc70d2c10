package com.drabenex.xmediator.core.api

import android.view.ViewGroup
import app.actions.ResultActionRunner
import app.actions.TaskRunner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.GlobalSemaphoreService
import com.drabenex.xmediator.core.domain.KeyedBlockRunner
import com.drabenex.xmediator.core.domain.banner.RefreshPolicy
import com.drabenex.xmediator.core.domain.banner.ViewabilityLayout
import com.drabenex.xmediator.core.domain.core.AppVisibilityAwareTimer
import com.drabenex.xmediator.core.domain.core.BackoffPolicy
import com.drabenex.xmediator.core.domain.core.BackoffScheduler
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.ImpressionJob
import com.drabenex.xmediator.core.domain.native_.NativeAd
import com.drabenex.xmediator.core.domain.native_.NativeAdPresentationListener
import com.drabenex.xmediator.core.domain.native_.NativeAutorefreshManager
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.drabenex.xmediator.core.domain.native_.NativeShowConfiguration
import com.drabenex.xmediator.core.domain.native_.NativeShowSuccess
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * One placement's native ad of the SDK core: [load] runs the placement's waterfall (loadBlock),
 * [show] has the network that filled render the ad once into the app's native layout, placed in a
 * container, one show at a time under [showLock] (showLaunch, showBlock). With the waterfall's
 * refresh time, a fresh ad replaces the shown one once that time has run while it is shown.
 * Events go to [eventListener].
 */
class Native internal constructor(val placementId: String) {
    interface Listener {
        fun onLoaded(placementId: String, loadResult: LoadResult)
        fun onFailedToLoad(placementId: String, loadError: LoadError)
        fun onShowed(placementId: String)
        fun onFailedToShow(placementId: String, showError: ShowError)
        fun onImpression(placementId: String, impressionData: ImpressionData)
        fun onClicked(placementId: String)
    }

    val uuid: String = UUID.randomUUID().toString()

    /** The app's listener of this ad's events. */
    var eventListener: Listener? = null
    internal val listener = Events()
    internal val showLock: KeyedBlockRunner = GlobalSemaphoreService()
    internal val logger = AdTypeLogger(AdType.NATIVE, uuid, placementId)
    internal val dispatchers = CoroutineDispatchers()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var ad: NativeAd? = null

    /** The frame in the app's container that the shown ad and its refreshed ads show in. */
    internal val containerHolder = ContainerHolder()

    /** Replaces the shown ad with a fresh one once the waterfall's refresh time ran while it is shown. */
    internal val autorefreshController by lazy {
        NativeAutorefreshManager(
            ImpressionJob { NativeAd(placementId) },
            DefaultRefreshTimerFactory(),
            BackoffScheduler(BackoffPolicy.BackoffConfiguration(1000, 2, 5000), AppVisibilityAwareTimer(taskName = "Native-Retry", uuid = uuid)),
            logger,
            false,
        )
    }

    /** The refresh of the current ad's waterfall; null when it gives no refresh time. */
    internal val autorefresher: RefreshPolicy?
        get() = ad?.refreshTime?.let { RefreshPolicy.Milliseconds(it * 1000, 0) }

    /** The ad loaded or shown last; a refreshed ad takes its place once it shows. */
    internal var currentAd: NativeAd
        get() = checkNotNull(ad)
        set(value) {
            ad = value
            loadResult = value.loadResult
        }

    /** The last successful load's result; null before it and after a failed load. */
    var loadResult: LoadResult? = null
        private set

    init {
        XMediatorLogger.debug(Category.native) { NativeCallDispatcher(this, 1).invoke() as String }
    }

    fun isReady(): Boolean = ad?.isReady() == true

    fun load() {
        XMediatorLogger.debug(Category.native) { NativeCallDispatcher(this, 2).invoke() as String }
        scope.launch { loadBlock() }
    }

    @JvmOverloads
    fun show(container: ViewGroup, configuration: NativeRenderConfiguration, adSpace: String? = null) {
        scope.launch { showLaunch(container, configuration, adSpace ?: "", false) }
    }

    internal suspend fun loadAd() {
        val next = NativeAd(placementId)
        when (val loaded = next.load()) {
            is Either.Error -> {
                XMediatorLogger.debug(Category.native) { TaskRunner(6, this, loaded).invoke() as String }
                loadResult = null
                listener.onFailedToLoad(loaded.error)
            }
            is Either.Success -> {
                ad?.destroy()
                currentAd = next
                listener.onLoaded(checkNotNull(next.loadResult))
                XMediatorLogger.debug(Category.native) { TaskRunner(5, this, loaded).invoke() as String }
            }
        }
    }

    /**
     * Shows the loaded ad in a frame placed in [container]; once shown, its refresh starts
     * ([onAdShowed]), and each refreshed ad shows in the same frame (autorefreshShow).
     * [verbose] is the deprecated show form's flag; it changes nothing here.
     */
    internal suspend fun showAd(container: ViewGroup, configuration: NativeRenderConfiguration, adSpace: String, verbose: Boolean) {
        val loaded = ad
        if (loaded == null || !loaded.isReady()) {
            listener.onFailedToShow(if (loaded == null) ShowError.Loading else ShowError.AlreadyUsed)
            return
        }
        val frame = ViewabilityLayout(container.context)
        container.removeAllViews()
        container.addView(frame)
        containerHolder.container = frame
        listener.adSpace = adSpace
        when (val shown = loaded.show(frame, configuration, adSpace, listener)) {
            is Either.Error -> {
                XMediatorLogger.debug(Category.native) { TaskRunner(7, configuration, shown).invoke() as String }
                listener.onFailedToShow(shown.error)
            }
            is Either.Success -> {
                XMediatorLogger.debug(Category.native) { ResultActionRunner(configuration, 20).invoke() as String }
                listener.onShowed()
                autorefreshController.adPresenter = AutorefreshListener(NativeShowConfiguration(configuration, adSpace))
                onAdShowed(shown.value)
            }
        }
    }

    /** A shown ad starts the next refresh, while the waterfall gives a refresh time and the frame is there. */
    internal fun onAdShowed(showSuccess: NativeShowSuccess) {
        logger.log(Level.DEBUG) { "Shown. { network: ${showSuccess.result.networkName}, firstShow: ${showSuccess.firstShow} }" }
        val viewability = containerHolder.container ?: return
        autorefresher?.let { autorefresher -> autorefreshController.start(autorefresher, viewability) }
    }

    /** Shows each refreshed ad the controller hands on, with the first show's configuration ([renderParams]). */
    internal inner class AutorefreshListener(private val renderParams: NativeShowConfiguration) : NativeAdPresentationListener {
        val outer: Native get() = this@Native

        override suspend fun shouldPresentAd(nativeAd: NativeAd) {
            XMediatorLogger.debug(Category.native) { NativeCallDispatcher(outer, 0).invoke() as String }
            outer.autorefreshShow(nativeAd, renderParams, this)
        }
    }

    internal class ContainerHolder {
        var container: ViewabilityLayout? = null
    }

    /** Tells [eventListener] of this ad's events with its placement id; the network's show reports here too. */
    internal inner class Events : AdapterShowListener {
        /** The ad space of the last show, which its impressions carry. */
        var adSpace = ""

        fun onLoaded(loadResult: LoadResult) = eventListener?.onLoaded(placementId, loadResult) ?: Unit
        fun onFailedToLoad(loadError: LoadError) = eventListener?.onFailedToLoad(placementId, loadError) ?: Unit
        override fun onShowed() = eventListener?.onShowed(placementId) ?: Unit
        fun onFailedToShow(showError: ShowError) = eventListener?.onFailedToShow(placementId, showError) ?: Unit
        override fun onFailedToShow(adapterShowError: AdapterShowError) = onFailedToShow(ShowError.ShowFailed(adapterShowError.toString()))
        override fun onClicked() = eventListener?.onClicked(placementId) ?: Unit
        override fun onDismissed() = Unit
        override fun onNetworkImpression() = impression(null)
        override fun onNetworkImpression(info: AdapterImpressionInfo) = impression(info)

        private fun impression(info: AdapterImpressionInfo?) {
            val revenue = info?.ecpm?.let { it.toDouble() / 1000 }
            val network = ad?.loadResult?.networkName
            eventListener?.onImpression(
                placementId, ImpressionData(placementId, AdType.NATIVE.value, network, "XMediator", revenue, adSpace.ifEmpty { null })
            )
        }
    }

    companion object {
        @JvmStatic
        fun create(placementId: String): Native = Native(placementId)

        @JvmStatic
        fun creationMessage(native: Native) = "(${native.uuid}) Created for placementId ${native.placementId}"

        @JvmStatic
        fun loadCalledMessage(native: Native) = "(${native.uuid}) Load called for placementId ${native.placementId}"

        @JvmStatic
        fun refreshMessage(native: Native) = "(${native.uuid}) Refreshing the shown ad of placementId ${native.placementId}"

        /** Load success. */
        @JvmStatic
        fun a(native: Native, success: Either.Success<*, *>): String =
            "(${native.uuid}) Loaded for placementId ${native.placementId} { network: ${native.loadResult?.networkName} }"

        /** Load failure. */
        @JvmStatic
        fun b(native: Native, error: Either.Error<*, *>): String =
            "(${native.uuid}) Load failed for placementId ${native.placementId} { error: ${error.error} }"

        /** Show failure. */
        @JvmStatic
        fun a(configuration: NativeRenderConfiguration, error: Either.Error<*, *>): String =
            "Show failure. { layout: ${configuration.layout}, error: ${error.error} }"

        /** Show success. */
        @JvmStatic
        fun a(configuration: NativeRenderConfiguration): String = "Show success. { layout: ${configuration.layout} }"

        @JvmStatic
        fun a(text: String): String = text
    }
}
