/*
 * Decides whether a banner load result should use the ad network's own impression callback: it
 * looks up the viewability configuration for the result's ad space, mediation key and network,
 * logs it under the banner category, and returns true when either that configuration or a
 * per-network toggle says so.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.mediationKey
import com.drabenex.xmediator.core.utils.adNetwork
import com.drabenex.xmediator.core.utils.networkName

internal fun describeViewabilityConfiguration(w: ViewabilityConfiguration): String {
  return "ViewabilityConfiguration from service $w"
}

internal fun LoadResult.useNetworkCallback(viewabilityConfigurationService: ViewabilityConfigurationService): Boolean {
  val viewabilityConfiguration = viewabilityConfigurationService.get(adSpace, mediationKey, adNetwork).also { w ->
    XMediatorLogger.debug(Category.banner) {
      BannerImpressionDispatcher(w, 0).invoke() as String
    }
  }
  // A toggle that is on for this network name yields true even when the configuration's own flag
  // is false.
  return viewabilityConfiguration.useNetworkCallback || XMediatorToggles.trackNetworkSdkBannerImpressionEnabled(networkName)
}
