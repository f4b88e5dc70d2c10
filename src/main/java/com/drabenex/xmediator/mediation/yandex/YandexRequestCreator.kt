/*
 * Converts parsed Yandex params into an AdRequestConfiguration. The result is wrapped in an
 * Either, so a missing ad unit id comes back as an InvalidConfiguration error instead of an
 * exception. Each request carries the fixed adapter parameters. Signal data, when present, is
 * added as bidding data, which lets the same path serve both waterfall and bidding requests.
 */
package com.drabenex.xmediator.mediation.yandex

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.yandex.mobile.ads.common.AdRequestConfiguration

internal class YandexRequestCreator {
    /**
     * Holds no mutable state, so createRequest can be called from any adapter without setup.
     */
    internal companion object {
        // Extra parameters attached to every ad request
        val defaultParams = mapOf(
            "adapter_version" to "7.18.3.0",
            "adapter_network_name" to "XMediator".lowercase(),
            "adapter_network_sdk_version" to "1.134.0"
        )

        /**
         * The ad unit id is the only required field; signalData and the other model fields do not
         * affect success.
         */
        fun createRequest(params: YandexParamsModel): Either<AdapterLoadError, AdRequestConfiguration> =
            params
                .adUnitId
                ?.let { adUnitId ->
                    XMediatorLogger.debug(Category.yandex) {
                        "Creating ad request with ad unit id: $adUnitId, signal data: ${params.signalData}"
                    }
                    AdRequestConfiguration.Builder(adUnitId)
                        .setParameters(defaultParams)
                        .apply {
                            // Bidding data is set only when signalData is non-null; otherwise the
                            // request is built without it.
                            params.signalData?.let { signalData ->
                                setBiddingData(signalData)
                            }
                        }
                        .build()
                        .success()
                }
                ?: run {
                    // Logged as a warning and returned as a value, so the caller decides how to
                    // fail the load.
                    XMediatorLogger.warning(Category.yandex) { "Cant create ad request: AdUnitId is missing" }
                    AdapterLoadError.InvalidConfiguration.error()
                }
    }
}
