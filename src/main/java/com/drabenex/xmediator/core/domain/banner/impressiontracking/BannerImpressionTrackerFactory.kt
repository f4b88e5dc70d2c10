/*
 * Builds one ImpressionNotifier per banner load and wraps the load result in a
 * WaterfallResultProvider. Each call makes its own CoroutineDispatchers and a scope on that
 * instance's main dispatcher, so trackers share no scope. Every tracker built by one factory
 * shares its logger and viewability configuration service.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.domain.tracking.AdNotifier
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import kotlinx.coroutines.CoroutineScope

internal class BannerImpressionTrackerFactory(
    private val adTypeLogger: AdTypeLogger,
    private val viewabilityConfigurationService: ViewabilityConfigurationService
) : ImpressionTrackerFactory {

    override fun createTracker(uuid: String, loadResult: LoadResult2, adNotifier: AdNotifier): ImpressionNotifier {
        val dispatchers = CoroutineDispatchers()
        return ImpressionNotifier(
            coroutineDispatchers = dispatchers,
            coroutineScope = CoroutineScope(dispatchers.main),
            waterfallResultProvider = WaterfallResultProvider(loadResult),
            adNotifier = adNotifier,
            uuid = uuid,
            adTypeLogger = adTypeLogger,
            viewabilityConfigurationService = viewabilityConfigurationService
        )
    }
}
