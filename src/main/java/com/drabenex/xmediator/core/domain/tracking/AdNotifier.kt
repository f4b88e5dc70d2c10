package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.domain.banner.impressiontracking.WaterfallResultProvider
import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import java.util.UUID

/**
 * Reports a shown banner's or native ad's impression, clicks and impression errors: the impression is counted for
 * the capping rules and, like a click or an error, sent to the backend's events through [notifierService].
 */
internal class AdNotifier(
    private val waterfallResultProvider: WaterfallResultProvider,
    private val notifierService: NotifierService?,
) {
    /** The ad space the next report carries. */
    private var adSpace: String? = null

    /** Called before each report with the ad space (impression id) the ad shows in. */
    fun onImpressionSkipped(impressionId: String?) {
        adSpace = impressionId
    }

    /** Counts the impression and sends it; its network's info (or none) is what the impression data reads. */
    fun onImpressionNotified(adapterInfo: AdapterImpressionInfo?): AdapterImpressionInfo? {
        val loadResult = waterfallResultProvider.successLoadResult
        CappingDependencies.impressionEventService.track(loadResult.adType, loadResult.placementId, adSpace)
        notifierService?.impression(UUID.randomUUID().toString(), loadResult, ShowDetails(null, 0, timeToLoad = null), adSpace)
        return adapterInfo
    }

    /** Sends a click on the shown ad (the first commit's BannerShowListener records it before the app hears of it). */
    fun notifyClick() {
        notifierService?.click(waterfallResultProvider.successLoadResult, ShowDetails(null, 0, timeToLoad = null), adSpace)
    }

    fun onAdShowFailed(showError: ShowError) {
        notifierService?.onImpressionError(waterfallResultProvider.successLoadResult, 0, showError, null, adSpace, null, null)
    }
}
