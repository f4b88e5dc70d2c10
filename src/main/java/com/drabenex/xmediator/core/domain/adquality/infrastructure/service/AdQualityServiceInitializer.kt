/*
 * Creates the ad-quality adapter named in the configuration, starts it and publishes it through
 * AdQualityServiceProvider. The steps run in a fixed order: the toggle check, reflective
 * construction, building adapter params from the configured ones plus consent and user data, the
 * suspending initialize, and only then the provider assignment. A failed construction therefore
 * leaves the provider untouched.
 */
package com.drabenex.xmediator.core.domain.adquality.infrastructure.service

import android.app.Application
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService
import com.drabenex.xmediator.core.domain.consent.applyConsent
import com.drabenex.xmediator.core.domain.initialization.utils.InitializationLogTags
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AdQualityServiceInitializer {

    suspend fun initialize(
        application: Application,
        configuration: AdQualityServiceConfiguration,
        userPropertiesService: UserPropertiesService
    ) {

        val config = XMediatorToggles
        // When the toggle is off, nothing is constructed, initialized or published.
        if (!config.isAdQualityEnabled) return

        // The class needs a public no-arg constructor. A missing class, a failing constructor, or
        // a class not implementing AdQualityService (ClassCastException) is caught and logged, and
        // the call ends.
        val service = try {
            Class.forName(configuration.className).getDeclaredConstructor()
                .newInstance() as AdQualityService
        } catch (e: Exception) {
            XMediatorLogger.info(InitializationLogTags.tag) { failureMessage(e) }
            return
        }

        val params = configuration.params
        val userProperties = userPropertiesService.userProperties
        // The map is copied so that consent and user keys reach only the adapter's configuration,
        // not the given configuration's map.
        val adapterParams = params.toMutableMap()
        adapterParams.applyConsent()
        if (config.sendUserCustomPropertiesToAdapters) {
            adapterParams["adapter_user_custom_properties"] =
                userProperties.customProperties.all
        }
        userProperties.userId?.let {
            adapterParams["adapter_user_id"] = it
        }
        val adapterConfiguration = AdQualityServiceConfiguration(
            className = configuration.className,
            params = adapterParams,
            initTimeout = configuration.initTimeout
        )

        service.initialize(application, adapterConfiguration)

        AdQualityServiceProvider.service = service

        XMediatorLogger.info(InitializationLogTags.tag) {
            initializedMessage(configuration)
        }
    }

    private fun failureMessage(exception: Exception): String =
        "Failed to initialize AdQualityService: $exception"

    private fun initializedMessage(configuration: AdQualityServiceConfiguration): String =
        "AdQualityService initialized: ${configuration.className}"

}
