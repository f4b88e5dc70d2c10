package com.drabenex.xmediator.core.domain.cmp

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Finds the consent (CMP) provider the app ships: the Google UMP one, loaded by class name so the
 * core does not depend on the mediation module. Null when it is not in the app.
 */
object CMPProviderFactory {
    const val UMP_PROVIDER_CLASS = "com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleUMPCMPProvider"

    private val provider: CMPProvider? by lazy {
        try {
            Class.forName(UMP_PROVIDER_CLASS).getDeclaredConstructor().newInstance() as CMPProvider
        } catch (e: Exception) {
            XMediatorLogger.error(Category.cmpProviderService) { "CMP provider $UMP_PROVIDER_CLASS not available: ${e.message}" }
            null
        }
    }

    fun getCMPProvider(): CMPProvider? = provider
}
