/*
 * Records show timing and the latest impression info for one loaded fullscreen ad, and forwards
 * click, impression, impression-error and close events to NotifierService. notifyShowed stamps the
 * start time and ad space, and notifyImpression stores the adapter impression info that the later
 * click, error and close events attach to loadResult through withImpressionInfo. The show delay is
 * captured once, by whichever of notifyClose or notifyImpressionError runs first, and is sent as
 * showDelay on every event reported after that. Time to close runs from notifyShowed to
 * notifyClosed, while load and show times are always sent as zero.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory

import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.withImpressionInfo
import com.drabenex.xmediator.core.utils.XMediatorToggles
import java.util.UUID

/**
 * Tracks the show timings of a fullscreen ad and reports its events through [NotifierService].
 */
internal class FullscreenAdNotifier(
    private val loadResult: LoadResult2,
    private val notifierService: NotifierService,
    private val timeProvider: TimeProvider
) {
    private companion object {
        const val LOG_TAG = "IAFFullscreenAdNotifier"

        fun showedLogMessage() = "#notifyShowed"

        fun onShowLogMessage(adSpace: String) = "#onShow adSpace=$adSpace"

        fun closeLogMessage() = "#notifyClose"

        fun clickLogMessage() = "#notifyClick"

        fun impressionLogMessage(impressionInfo: AdapterImpressionInfo?) =
            "#notifyImpression impressionInfo=$impressionInfo"

        fun impressionErrorLogMessage(showError: ShowError) =
            "#notifyImpressionError $showError"
    }

    /**
     * Stays null until notifyShowed runs; notifyClosed measures a duration only when it is set.
     */
    private var showedAtMillis: Long? = null
    /**
     * Stays 0 when notifyClosed runs without a prior notifyShowed.
     */
    private var showDurationMillis: Long = 0
    private var adSpace: String? = null
    private var impressionInfo: AdapterImpressionInfo? = null
    /**
     * Null until the first notifyClose or notifyImpressionError, so click and impression events
     * sent before then carry a null showDelay.
     */
    private var elapsedMillis: Long? = null
    private var startedAtMillis: Long = 0

    fun notifyShowed(adSpace: String?) {
        IafLogger.log(LOG_TAG) { onShowLogMessage(adSpace.toString()) }
        this.adSpace = adSpace
        showedAtMillis = timeProvider.nowMillis()
        startedAtMillis = timeProvider.nowMillis()
    }

    fun notifyClose() {
        IafLogger.log(LOG_TAG) { showedLogMessage() }
        // The null check keeps the first measurement: showed at 1000 and closed at 1400 gives 400,
        // and a later impression error leaves it at 400.
        if (elapsedMillis == null) {
            elapsedMillis = timeProvider.nowMillis() - startedAtMillis
        }
    }

    fun notifyClick() {
        IafLogger.log(LOG_TAG) { clickLogMessage() }
        // impressionInfo is whatever notifyImpression last stored, or null if no impression has
        // been reported yet.
        val postResult = loadResult.withImpressionInfo(impressionInfo)
        val details = ShowDetails(timeToLoad = 0, timeToShow = 0, showDelay = elapsedMillis)
        notifierService.click(postResult, details, adSpace)
    }

    fun notifyImpression(impressionInfo: AdapterImpressionInfo?): String {
        IafLogger.log(LOG_TAG) { impressionLogMessage(impressionInfo) }
        this.impressionInfo = impressionInfo
        val postResult = loadResult.withImpressionInfo(impressionInfo)
        // The safe cast yields null when the extras entry is missing or is not a String.
        val creativeType = impressionInfo?.extras?.get("creative_type") as? String
        // A new random id is made on every call and returned, so repeated impressions get distinct
        // ids.
        val impressionId = UUID.randomUUID().toString()

        // creativeType is sent only while the XMediatorToggles flag is on, and is null otherwise.
        notifierService.impression(
            impressionId = impressionId,
            postResult,
            showDetails = ShowDetails(
                timeToLoad = 0,
                timeToShow = 0,
                showDelay = elapsedMillis,
                creativeType = creativeType.takeIf { XMediatorToggles.isTrackCreativeTypeEnabled }
            ),
            adSpace = adSpace
        )

        return impressionId
    }

    fun notifyImpressionError(showError: ShowError) {
        IafLogger.log(LOG_TAG) { impressionErrorLogMessage(showError) }
        if (elapsedMillis == null) {
            elapsedMillis = timeProvider.nowMillis() - startedAtMillis
        }
        notifierService.onImpressionError(
            loadResult = loadResult.withImpressionInfo(impressionInfo),
            timeToShow = 0,
            showError = showError,
            readinessSnapshot = null,
            placementId = adSpace,
            timeToLoad = 0,
            showDelay = elapsedMillis
        )
    }

    /**
     * For example, showed at 1000 and closed at 6000 gives timeToClose 5000.
     */
    fun notifyClosed(closeForced: Boolean?) {
        IafLogger.log(LOG_TAG) { closeLogMessage() }
        showedAtMillis?.let { showedAt ->
            showDurationMillis = timeProvider.nowMillis() - showedAt
        }
        val postResult = loadResult.withImpressionInfo(impressionInfo)
        val details = ShowDetails(
            timeToLoad = 0,
            timeToShow = 0,
            showDelay = elapsedMillis,
            timeToClose = showDurationMillis,
            closeForced = closeForced
        )
        notifierService.closed(postResult, details, adSpace)
    }
}
