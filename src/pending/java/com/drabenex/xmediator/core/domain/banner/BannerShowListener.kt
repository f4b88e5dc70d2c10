/*
 * Receives an adapter's show callbacks for one loaded banner, logs them and passes them on to the
 * banner's listener. A click also goes to the banner ad's notifier before the listener is called.
 * Both network impression callbacks meet in one handler. When a toggle is on, that handler only
 * records adapter info. Otherwise it publishes a network impression and, if the configuration
 * check allows, a full impression built from the load result.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.useNetworkCallback
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadErrorMapper
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level
import com.weldedor.android.xmediator.core.banner.BannerAd

internal class BannerShowListener(
    private val banner: Banner,
    private val bannerAd: BannerAd,
    private val loadResult: LoadResult2,
    private val adTypeLogger: AdTypeLogger,
    private val viewabilityConfigurationService: ViewabilityConfigurationService,
) : AdapterShowListener {

    override fun onDismissed() {
        adTypeLogger.log(Level.DEBUG) { dismissedMessage() }
        banner.listener?.onDismissed()
    }

    override fun onShowed() {
        adTypeLogger.log(Level.DEBUG) { showedMessage() }
        banner.listener?.onShowed()
    }

    override fun onClicked() {
        adTypeLogger.log(Level.INFO) { clickedMessage() }

        val adNotifier = bannerAd.adNotifier

        adNotifier.notifyClick()
        banner.listener?.onClicked()
    }

    override fun onNetworkImpression() {
        handleNetworkImpression(null)
    }

    override fun onNetworkImpression(info: AdapterImpressionInfo) {
        handleNetworkImpression(info)
    }

    private fun handleNetworkImpression(info: AdapterImpressionInfo?) {
        // With this toggle on, the adapter info is only handed to the impression notifier, and no
        // listener callback or impression report happens here.
        if (XMediatorToggles.bannerNetworkMissingImpression) {
            bannerAd.impressionNotifier?.updateAdapterInfo(info)
            return
        }

        adTypeLogger.log(Level.INFO) { networkImpressionMessage() }
        // The overload without info passes null here, so the load result may carry no impression
        // info.
        val loadResultWithNetworkImpression = loadResult.withImpressionInfo(info)

        val result = LoadErrorMapper.map(loadResultWithNetworkImpression)
        banner.listener?.onNetworkImpression(result)

        // The load result and the viewability configuration decide whether the network's own
        // callback counts as the impression; if it does not, this class sends no onImpression.
        val isUncontrolledImpressionEnabled = useNetworkCallback(loadResult, viewabilityConfigurationService)
        if (isUncontrolledImpressionEnabled) {
            reportImpression(result, info)
        }
    }

    override fun onFailedToShow(adapterShowError: AdapterShowError) {
        // nothing
    }

    private fun reportImpression(loadResult: LoadResult, info: AdapterImpressionInfo?) {
        adTypeLogger.log(Level.INFO) { impressionMessage(loadResult) }

        bannerAd.adNotifier.updateAdSpace(banner.adSpace)
        val impressionInfo = bannerAd.adNotifier.resolveInfo(info)

        // The loadResult parameter shadows the field, so the ad type is read from the field
        // through this@. onImpression fires only when from returns a non-null value.
        ImpressionData.from(impressionInfo, loadResult, this@BannerShowListener.loadResult.adType, banner.adSpace)?.let {
            banner.listener?.onImpression(it)
        }
    }

    private fun impressionMessage(loadResult: LoadResult) =
        "(lid:${loadResult.lifecycleId}) Banner Impression - " +
            "${loadResult.successResultOrNull()?.let { "Mediation: ${it.mediation} - Network: ${it.adNetwork}" } ?: ""}" +
            " - AdSpace: ${banner.adSpace}"

    fun networkImpressionMessage() =
        "(lid:${loadResult.lifecycleId}) Received showListener#onNetworkImpression - ${loadResult.summary()}"

    fun clickedMessage() = "(lid:${loadResult.lifecycleId}) Received showListener#onClicked"

    private fun showedMessage() = "Received showListener#onShowed"

    private fun dismissedMessage() = "Received showListener#onDismissed"
}
