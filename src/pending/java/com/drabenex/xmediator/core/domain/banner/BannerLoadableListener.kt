/*
 * Handles the outcome of a banner refresh driven by the network and builds a new load result from
 * the last successful instance. A failure becomes a single failure entry, reported to the notifier
 * and to the banner listener as no fill. A success becomes a single success entry, reported to the
 * notifier and handed to the banner to swap in. Both paths need a prior success in the stored load
 * result, and only log an error when it is absent.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.toInstanceError
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.waterfall.InternalLoadResultFactory
import com.drabenex.xmediator.core.domain.waterfall.LifecycleFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.computePrice
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toExposedLoadResult
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level

internal class BannerLoadableListener(
    private val banner: Banner,
    private val adapter: BannerAdapter,
    private val loadResult: LoadResult2,
    private val adTypeLogger: AdTypeLogger,
    private val notifierService: NotifierService,
    private val lifecycleFactory: LifecycleFactory,
    private val internalLoadResultFactory: InternalLoadResultFactory,
) : LoadableListener {

    /**
     * Reuses the previous success's instance information and load time so the failure is
     * attributed to that same instance.
     */
    override fun onFailedToLoad(adapterLoadError: AdapterLoadError) {
        val previousSuccess = loadResult.successfulInstanceResult
        if (previousSuccess == null) {
            adTypeLogger.log(Level.ERROR) { "Network autorefresh failed. Previous success was null!" }
            return
        }

        adTypeLogger.log(Level.INFO) { "Network autorefresh failed. Error: code=${adapterLoadError.code}, message=${adapterLoadError.message}" }
        val entries = listOf(
            InternalInstanceResult.FailureResult(
                previousSuccess.instanceInformation,
                previousSuccess.loadTime,
                adapterLoadError.toInstanceError(),
                null
            )
        )

        // This local shadows the field, and createLoadResult still copies the field, so the stored
        // result stays the template for later refreshes.
        val loadResult = createLoadResult(entries)
        notifierService.onLoadResult(loadResult)
        // The listener always gets NoFill, whatever the adapter's error code.
        banner.listener?.onFailedToLoad(LoadError.NoFill, loadResult.toExposedLoadResult())
    }

    /**
     * Wraps the bare source id so both load callbacks share one path.
     */
    override fun onLoaded(sourceId: String?) {
        onLoaded(AdapterLoadInfo(sourceId))
    }

    override fun onLoaded(info: AdapterLoadInfo) {
        val previousSuccess = loadResult.successfulInstanceResult
        if (previousSuccess == null) {
            adTypeLogger.log(Level.ERROR) { "Network autorefresh failed. Previous success was null!" }
            return
        }

        adTypeLogger.log(Level.INFO) { "Network autorefresh succeeded." }
        // The price is recomputed from the new load info with the previous eCPM and time to live,
        // and the other instance fields come from the previous success.
        val entries = listOf(
            InternalInstanceResult.InstanceSuccess(
                previousSuccess.instanceInformation,
                previousSuccess.loadTime,
                info.subNetwork,
                info.creativeId,
                computePrice(info, previousSuccess.instanceInformation.ecpm, previousSuccess.instanceInformation.timeToLive),
                previousSuccess.initializationData
            )
        )

        val loadResult = createLoadResult(entries)
        notifierService.onLoadResult(loadResult)
        banner.refreshBannerByNetwork(adapter, loadResult)
    }

    /**
     * Each call gets a new id and a new lifecycle for the banner's placement, and every other
     * field is copied from the stored result.
     */
    private fun createLoadResult(entries: List<InternalInstanceResult.LoadResultEntry>) =
        loadResult.copy(
            id = internalLoadResultFactory.idGenerator.next(),
            results = entries,
            adLifecycle = lifecycleFactory.create(banner.placementId)
        )

}
