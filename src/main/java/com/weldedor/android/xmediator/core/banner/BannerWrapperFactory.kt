/*
 * Creates a BannerWrapper for one placement and gives its banner a listener. The listener keeps
 * the wrapper's loadResult in step with load outcomes and forwards each event, tagged with the
 * placement id, to the shared BannerEventNotifier.
 */
package com.weldedor.android.xmediator.core.banner

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult

/** Builds a placement's banner and passes its events to the banner listeners. */
internal class BannerWrapperFactory(private val eventNotifier: BannerEventNotifier) {
    fun create(placementId: String, size: Banner.Size): BannerWrapper {
        val wrapper = BannerWrapper(Banner.create(placementId, size))
        wrapper.banner.listener = object : Banner.Listener {
            override fun onLoaded(loadResult: LoadResult) {
                // Set before notifying, so a notifier that checks isReady already sees the banner
                // as ready.
                wrapper.loadResult = loadResult
                eventNotifier.onLoaded(placementId, loadResult)
            }

            override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) {
                // Cleared even when a partial loadResult comes with the error, so isReady stays
                // false after any failure.
                wrapper.loadResult = null
                eventNotifier.onFailedToLoad(placementId, loadError, loadResult)
            }

            override fun onClicked(placementId: String) {
                eventNotifier.onClicked(placementId)
            }

            override fun onImpression(placementId: String, impressionData: ImpressionData) {
                eventNotifier.onImpression(placementId, impressionData)
            }
        }
        return wrapper
    }
}
