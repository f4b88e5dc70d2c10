package com.drabenex.xmediator.core.domain.waterfall.actions

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdResultListener
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.CoroutineDispatchers

/**
 * What the instances of one placement's waterfall are loaded with: the started networks by name
 * ([networkRegistry]), the params every instance gets ([mediationProvider]: the consent), the app
 * and its current activity, the format and, for a banner, its size.
 */
internal class AdapterLoaderFactory(
    val id: String,
    val mediationProvider: () -> Map<String, Any?>,
    val dispatchers: CoroutineDispatchers,
    val application: Application,
    val activityProvider: ActivityProvider,
    val adType: AdType,
    val size: BannerSize?,
    val repository: AdResultListener,
    val networkRegistry: Map<String, MediationNetwork>,
) {
    fun interface ActivityProvider {
        fun provide(): Activity?
    }
}
