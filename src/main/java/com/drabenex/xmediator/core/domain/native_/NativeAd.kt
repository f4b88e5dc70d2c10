/*
 * Holds one native ad's state between load and show. load copies the adapter and the waterfall's
 * results out of a single WaterfallRunner. show then builds an AdNotifier from those results,
 * wraps the caller's listener, inflates the configured layout, and has the adapter render into it.
 * show needs a successful load first. After destroy, show answers Loading.
 */
package com.drabenex.xmediator.core.domain.native_

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.banner.impressiontracking.WaterfallResultProvider
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.tracking.AdNotifier
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.waterfall.WaterfallRunner
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.UUID

/**
 * One native ad of a placement: [load] runs the placement's waterfall and keeps the adapter of the
 * network that filled; [show] has that network render the ad into the app's native layout, placed
 * in a container. An ad is shown once; its impression is counted for the capping rules and, like its
 * clicks, sent to the backend's events through an [AdNotifier] before [show]'s listener hears of it.
 */
class NativeAd internal constructor(private val placementId: String) {
    /**
     * Random for each ad. The companion's messages print it as na_id, so log lines of one ad can
     * be matched.
     */
    val uuid: String = UUID.randomUUID().toString()
    private var adapter: NativeAdapter? = null
    /**
     * This is set by the first show that gets past the adapter check, even if rendering then
     * fails. After that, isReady is false and any later show answers AlreadyUsed.
     */
    private var shown = false

    /** The successful load's result and the waterfall's refresh time in seconds. */
    var loadResult: LoadResult? = null
        private set
    var refreshTime: Long? = null
        private set
    private var loadResult2: LoadResult2? = null
    private var notifierService: NotifierService? = null

    fun isReady(): Boolean = adapter != null && !shown

    suspend fun load(): Either<LoadError, Unit> {
        XMediatorLogger.debug(Category.native) { NativeAdInvoker(this, 0).invoke() as String }
        val runner = WaterfallRunner(AdType.NATIVE, placementId)
        // A waterfall error keeps only the LoadError half of its pair. On success, the pair holds
        // the adapter and the LoadResult.
        return when (val outcome = runner.run<NativeAdapter>(CustomProperties())) {
            is Either.Error -> Either.Error(outcome.error.first)
            is Either.Success -> {
                adapter = outcome.value.first
                loadResult = outcome.value.second
                // These are read after run returns, so they belong to this load. A second load
                // overwrites them but leaves shown unchanged.
                refreshTime = runner.refreshTime
                loadResult2 = runner.loadResult2
                notifierService = runner.notifierService
                Either.Success(Unit)
            }
        }
    }

    /** An ad is shown once, so each success is its first show. */
    suspend fun show(viewability: ViewGroup, configuration: NativeRenderConfiguration, adSpace: String?, listener: AdapterShowListener): Either<ShowError, NativeShowSuccess> {
        // An ad that is not loaded, or was destroyed, answers Loading before AlreadyUsed is
        // checked.
        val loaded = adapter ?: return Either.Error(ShowError.Loading)
        if (shown) return Either.Error(ShowError.AlreadyUsed)
        shown = true
        // checkNotNull throws IllegalStateException if the runner gave no loadResult2. An empty
        // adSpace reaches onImpressionSkipped as null.
        val notifier = AdNotifier(WaterfallResultProvider(checkNotNull(loadResult2)), notifierService).apply { onImpressionSkipped(adSpace?.ifEmpty { null }) }
        // Only clicks and both impression overloads are intercepted, and the notifier hears of
        // them before the caller does. Every other event is delegated straight to listener.
        loaded.showListener = object : AdapterShowListener by listener {
            override fun onClicked() {
                notifier.notifyClick()
                listener.onClicked()
            }

            override fun onNetworkImpression() {
                notifier.onImpressionNotified(null)
                listener.onNetworkImpression()
            }

            override fun onNetworkImpression(info: AdapterImpressionInfo) {
                notifier.onImpressionNotified(info)
                listener.onNetworkImpression(info)
            }
        }
        // The container is cleared before inflating, so its earlier content is gone even if
        // rendering fails.
        viewability.removeAllViews()
        // layout must be an Int resource id, or the cast throws. attachToRoot is false, so the
        // inflated root is not added; only the view the adapter returns is added.
        val root = LayoutInflater.from(viewability.context).inflate(configuration.layout as Int, viewability, false)
        val view = NativeView(
            root, title = root.findViewById(R.id.ad_headline), body = root.findViewById(R.id.ad_body),
            icon = root.findViewById(R.id.ad_icon), callToAction = root.findViewById(R.id.ad_call_to_action),
            options = root.findViewById(R.id.ad_choices_container), adBadge = root.findViewById(R.id.ad_attribution)
        )
        // A null adSpace is passed as an empty string. A render error becomes ShowFailed with the
        // error's text, and the ad stays marked as shown.
        return when (val rendered = loaded.render(view, adSpace ?: "")) {
            is Either.Error -> Either.Error(ShowError.ShowFailed(rendered.error.toString()))
            is Either.Success -> {
                XMediatorLogger.debug(Category.native) { NativeAdViewAction(this, view, rendered, 0).invoke() as String }
                viewability.addView(rendered.value.view)
                XMediatorLogger.debug(Category.native) { NativeAdViewAction(this, view, rendered, 1).invoke() as String }
                Either.Success(NativeShowSuccess(checkNotNull(loadResult2), firstShow = true))
            }
        }
    }

    companion object {
        @JvmStatic
        fun loadingMessage(ad: NativeAd): String = "Loading. { na_id: ${ad.uuid} }"

        @JvmStatic
        fun showingMessage(ad: NativeAd, view: NativeView, success: Either.Success<*, *>): String = "Showing. { na_id: ${ad.uuid}, layout: ${view.root.javaClass.simpleName} }"

        @JvmStatic
        fun shownMessage(ad: NativeAd, view: NativeView, success: Either.Success<*, *>): String = "Shown. { na_id: ${ad.uuid}, view: ${success.value} }"
    }

    /**
     * A second call finds adapter null and does nothing.
     */
    fun destroy() {
        adapter?.destroy()
        adapter = null
    }
}
