/*
 * Keeps one ad's load result, show details and placement id, and when invoked suspends to build a
 * batch event payload from them with the notifier service's payload factory.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventKind
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2

internal class ClickNotifyCoroutine(
    private val notifierService: NotifierService,
    private val loadResult: LoadResult2,
    private val showResult: ShowDetails?,
    private val placementId: String?
) {
    /**
     * Each call runs the build again; no result is kept between calls.
     */
    suspend operator fun invoke(): BatchEventKind {
        return notifierService.payloadFactory.build(
            loadResult = loadResult,
            showDetails = showResult,
            placementId = placementId
        )
    }
}
