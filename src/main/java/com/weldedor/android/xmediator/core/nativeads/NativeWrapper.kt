package com.weldedor.android.xmediator.core.nativeads

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.drabenex.xmediator.core.domain.waterfall.WaterfallRunner
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * One placement's native ad: loaded through the mediation waterfall, then rendered once into a
 * container with the app's native layout. Events go to the native listeners.
 */
class NativeWrapper internal constructor(
    val placementId: String,
    private val eventNotifier: NativeEventNotifier
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var adapter: NativeAdapter? = null
    private var shown = false

    /** The last successful load's result; null before it and after a failed load. */
    var loadResult: LoadResult? = null
        private set

    val isReady: Boolean
        get() = adapter != null && !shown

    fun load() {
        scope.launch {
            val outcome = WaterfallRunner(AdType.NATIVE, placementId).run<NativeAdapter>(CustomProperties())
            when (outcome) {
                is Either.Error -> loadResult = null
                is Either.Success -> {
                    adapter?.destroy()
                    adapter = outcome.value.first
                    shown = false
                    loadResult = outcome.value.second
                    eventNotifier.onLoaded(placementId, outcome.value.second)
                }
            }
        }
    }

    /** Puts the ad into [container] with the configuration's layout; an ad is shown once. */
    fun show(container: ViewGroup, configuration: NativeRenderConfiguration, adSpace: String?) {
        val loaded = adapter
        if (loaded == null || shown) {
            eventNotifier.onFailedToShow(placementId, if (loaded == null) ShowError.Loading else ShowError.AlreadyUsed)
            return
        }
        shown = true
        val network = loadResult?.networkName
        val impression = { info: AdapterImpressionInfo? ->
            val revenue = info?.ecpm?.let { it.toDouble() / 1000 }
            eventNotifier.onImpression(
                placementId, ImpressionData(placementId, AdType.NATIVE.value, network, "XMediator", revenue, adSpace)
            )
        }
        loaded.showListener = object : AdapterShowListener {
            override fun onShowed() = Unit
            override fun onFailedToShow(adapterShowError: AdapterShowError) =
                eventNotifier.onFailedToShow(placementId, ShowError.ShowFailed(adapterShowError.toString()))
            override fun onClicked() = eventNotifier.onClicked(placementId)
            override fun onDismissed() = Unit
            override fun onNetworkImpression() = impression(null)
            override fun onNetworkImpression(info: AdapterImpressionInfo) = impression(info)
        }
        container.removeAllViews()
        (configuration.layout as? Int)?.let { layout ->
            LayoutInflater.from(container.context).inflate(layout, container, true)
        }
        eventNotifier.onShowed(placementId)
        impression(null)
    }
}
