package com.weldedor.android.xmediator.core.nativeads

import android.view.ViewGroup
import com.drabenex.xmediator.core.api.DefaultRefreshTimerFactory
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * One placement's native ad: loaded through the mediation waterfall, then rendered once by its
 * network into the app's native layout, placed in a container. With the waterfall's refresh time,
 * a fresh ad replaces the shown one once that time has run while it is shown. Events go to the
 * native listeners.
 */
class NativeWrapper internal constructor(
    val placementId: String,
    private val eventNotifier: NativeEventNotifier
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var ad: NativeAd? = null

    /** The last successful load's result; null before it and after a failed load. */
    var loadResult: LoadResult? = null
        private set

    val isReady: Boolean
        get() = ad?.isReady() == true

    fun load() {
        val next = NativeAd(placementId)
        scope.launch {
            when (next.load()) {
                is Either.Error -> loadResult = null
                is Either.Success -> loaded(next)
            }
        }
    }

    private fun loaded(next: NativeAd) {
        ad?.destroy()
        ad = next
        loadResult = next.loadResult
        eventNotifier.onLoaded(placementId, checkNotNull(next.loadResult))
    }

    /** The network renders the ad into the configuration's layout, placed in [container]; an ad is shown once. */
    fun show(container: ViewGroup, configuration: NativeRenderConfiguration, adSpace: String?) {
        val loaded = ad
        if (loaded == null || !loaded.isReady()) {
            eventNotifier.onFailedToShow(placementId, if (loaded == null) ShowError.Loading else ShowError.AlreadyUsed)
            return
        }
        val frame = ViewabilityLayout(container.context)
        container.removeAllViews()
        container.addView(frame)
        scope.launch { present(loaded, frame, configuration, adSpace) }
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
                if (present(next, frame, configuration, adSpace)) loaded(next) else next.destroy()
                configure(policy, frame)
            }
            configure(policy, frame)
        }
    }

    private suspend fun present(nativeAd: NativeAd, frame: ViewGroup, configuration: NativeRenderConfiguration, adSpace: String?): Boolean {
        val network = nativeAd.loadResult?.networkName
        val impression = { info: AdapterImpressionInfo? ->
            val revenue = info?.ecpm?.let { it.toDouble() / 1000 }
            eventNotifier.onImpression(
                placementId, ImpressionData(placementId, AdType.NATIVE.value, network, "XMediator", revenue, adSpace)
            )
        }
        val listener = object : AdapterShowListener {
            override fun onShowed() = Unit
            override fun onFailedToShow(adapterShowError: AdapterShowError) =
                eventNotifier.onFailedToShow(placementId, ShowError.ShowFailed(adapterShowError.toString()))
            override fun onClicked() = eventNotifier.onClicked(placementId)
            override fun onDismissed() = Unit
            override fun onNetworkImpression() = impression(null)
            override fun onNetworkImpression(info: AdapterImpressionInfo) = impression(info)
        }
        return when (val shown = nativeAd.show(frame, configuration, adSpace, listener)) {
            is Either.Error -> false.also { eventNotifier.onFailedToShow(placementId, shown.error) }
            is Either.Success -> true.also { eventNotifier.onShowed(placementId) }
        }
    }
}
