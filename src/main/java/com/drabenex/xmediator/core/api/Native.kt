package com.drabenex.xmediator.core.api

import android.view.ViewGroup
import app.actions.ResultActionRunner
import app.actions.TaskRunner
import com.drabenex.xmediator.core.api.entities.ImpressionData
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
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Category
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
 * Events go to [listener].
 */
class Native internal constructor(val placementId: String) {
    interface Listener {
        fun onLoaded(placementId: String, loadResult: LoadResult)
        fun onShowed(placementId: String)
        fun onFailedToShow(placementId: String, showError: ShowError)
        fun onImpression(placementId: String, impressionData: ImpressionData)
        fun onClicked(placementId: String)
    }

    val uuid: String = UUID.randomUUID().toString()
    var listener: Listener? = null
    internal val showLock: KeyedBlockRunner = GlobalSemaphoreService()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var ad: NativeAd? = null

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
            }
            is Either.Success -> {
                loaded(next)
                XMediatorLogger.debug(Category.native) { TaskRunner(5, this, loaded).invoke() as String }
            }
        }
    }

    private fun loaded(next: NativeAd) {
        ad?.destroy()
        ad = next
        loadResult = next.loadResult
        listener?.onLoaded(placementId, checkNotNull(next.loadResult))
    }

    /** [verbose] is the deprecated show form's flag; it changes nothing here. */
    internal suspend fun showAd(container: ViewGroup, configuration: NativeRenderConfiguration, adSpace: String, verbose: Boolean) {
        val loaded = ad
        if (loaded == null || !loaded.isReady()) {
            listener?.onFailedToShow(placementId, if (loaded == null) ShowError.Loading else ShowError.AlreadyUsed)
            return
        }
        val frame = ViewabilityLayout(container.context)
        container.removeAllViews()
        container.addView(frame)
        present(loaded, frame, configuration, adSpace)
        val refreshTime = loaded.refreshTime ?: return
        val policy = RefreshPolicy.Milliseconds(refreshTime * 1000, 0)
        NativeAutorefreshManager(
            ImpressionJob { NativeAd(placementId) },
            DefaultRefreshTimerFactory(),
            BackoffScheduler(BackoffPolicy.BackoffConfiguration(1000, 2, 5000), AppVisibilityAwareTimer(taskName = "Native-Retry", uuid = loaded.uuid)),
            AdTypeLogger(AdType.NATIVE, loaded.uuid, placementId),
            false,
        ).apply {
            // The refreshed ad replaces the shown one; either way the next refresh starts.
            adPresenter = NativeAdPresentationListener { next ->
                XMediatorLogger.debug(Category.native) { NativeCallDispatcher(this@Native, 0).invoke() as String }
                if (present(next, frame, configuration, adSpace)) loaded(next) else next.destroy()
                configure(policy, frame)
            }
            configure(policy, frame)
        }
    }

    private suspend fun present(nativeAd: NativeAd, frame: ViewGroup, configuration: NativeRenderConfiguration, adSpace: String): Boolean {
        val network = nativeAd.loadResult?.networkName
        val impression = { info: AdapterImpressionInfo? ->
            val revenue = info?.ecpm?.let { it.toDouble() / 1000 }
            listener?.onImpression(
                placementId, ImpressionData(placementId, AdType.NATIVE.value, network, "XMediator", revenue, adSpace.ifEmpty { null })
            ) ?: Unit
        }
        val showListener = object : AdapterShowListener {
            override fun onShowed() = Unit
            override fun onFailedToShow(adapterShowError: AdapterShowError) =
                listener?.onFailedToShow(placementId, ShowError.ShowFailed(adapterShowError.toString())) ?: Unit
            override fun onClicked() = listener?.onClicked(placementId) ?: Unit
            override fun onDismissed() = Unit
            override fun onNetworkImpression() = impression(null)
            override fun onNetworkImpression(info: AdapterImpressionInfo) = impression(info)
        }
        return when (val shown = nativeAd.show(frame, configuration, adSpace, showListener)) {
            is Either.Error -> false.also {
                XMediatorLogger.debug(Category.native) { TaskRunner(7, configuration, shown).invoke() as String }
                listener?.onFailedToShow(placementId, shown.error)
            }
            is Either.Success -> true.also {
                XMediatorLogger.debug(Category.native) { ResultActionRunner(configuration, 20).invoke() as String }
                listener?.onShowed(placementId)
            }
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
