/*
 * Ties a banner's resume and pause to two visibility streams: whether the app is in the foreground
 * and whether the banner view is shown. The combined flow runs in the caller's scope, and an
 * exception is logged and then ends collection.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class BannerInitializeLambda(
    private val handler: BannerLifecycleHandler,
    private val banner: Banner,
) {

    /**
     * Resumes only when the app is in the foreground and the view is shown; any other pair pauses.
     * banner.viewable must be set, or the !! throws before the flow is built. Returns the launched
     * Job.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) = combine(
        handler.appVisibilityState.visibilityFlow,
        banner.viewable!!.beingShownFlow,
        transform = { appVisibility, viewVisibility ->
            appVisibility == AppVisibility.Foreground && viewVisibility == VisibilityState.Shown
        })
        .onEach { XMediatorLogger.debug(Category.bannerLifecycle) { "Banner lifecycle handler - Received visibility change: $it" } }
        .distinctUntilChanged()
        .onEach {
            // Because distinctUntilChanged drops repeats, going to the background and then hiding
            // the view yields false twice but pauses only once.
            if (it) {
                banner.resume()
            } else {
                banner.pause()
            }
        }
        .catch { XMediatorLogger.error(Category.bannerLifecycle) { "Banner lifecycle handler error: $it" } }
        .launchIn(coroutineScope)

}
