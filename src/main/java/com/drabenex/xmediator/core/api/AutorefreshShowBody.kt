/*
 * Swaps the shown native ad for a newly loaded one during autorefresh. The container is emptied,
 * then the new ad is shown in it. On success the new ad becomes listener.outer.currentAd and this
 * Native's listener is notified. On failure the new ad is destroyed and autorefresh is started
 * again.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.banner.ViewabilityLayout
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.native_.NativeAd
import com.drabenex.xmediator.core.domain.native_.NativeShowConfiguration
import com.drabenex.xmediator.core.domain.native_.NativeShowSuccess
import com.drabenex.xmediator.core.domain.waterfall.entities.result.mapToAdInfo
import com.drabenex.xmediator.core.utils.logging.Level

@Suppress("detekt:LongMethod")
internal suspend fun Native.autorefreshShowBody(
    nativeAd: NativeAd,
    renderParams: NativeShowConfiguration,
    listener: Native.AutorefreshListener,
) {
    // Old views are removed before the null check, so a non-null container is always empty when
    // show starts.
    containerHolder.container?.removeAllViews()
    val viewability: ViewabilityLayout? = containerHolder.container
    if (viewability == null) {
        logger.log(Level.ERROR) { "container was cleared while the loading was in progress" }
        // With no container the new ad cannot be shown, so it is destroyed here, and no listener
        // is called.
        nativeAd.destroy()
        return
    }
    // show gets this Native's own listener property; the AutorefreshListener parameter is used
    // only to reach outer.currentAd.
    when (val showResult = nativeAd.show(
        viewability = viewability,
        configuration = renderParams.configuration,
        adSpace = renderParams.adSpace,
        listener = this.listener,
    )) {
        is Either.Success -> {
            logger.log(Level.INFO) { "AutorefreshListener.onLoaded renderParams:$renderParams" }

            // Replace the previously shown ad with the refreshed one
            listener.outer.currentAd.destroy()
            listener.outer.currentAd = nativeAd
            val showSuccess: NativeShowSuccess = showResult.value
            this.listener?.onLoaded(showSuccess.result.mapToAdInfo())
            this.listener?.onShowed()

            onAdShowed(showSuccess)
        }

        is Either.Error -> {
            logger.log(Level.INFO) { "AutorefreshListener.onNoFill renderParams:$renderParams, ${showResult.value}" }

            nativeAd.destroy()

            // The container is read again because it may have changed since the first read, and
            // the restart needs a live container.
            val viewability = containerHolder.container
            if (viewability == null) {
                logger.log(Level.ERROR) { "container was cleared while the loading was in progress" }
                return
            }

            autorefresher?.let { autorefresher -> autorefreshController.start(autorefresher, viewability) }
        }
    }
}
