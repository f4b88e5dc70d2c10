/*
 * Runs the startup sequence that must finish before the settings initializer's startInit is
 * called. Device properties come first: their initialization runs on the IO dispatcher, and the
 * advertising id is fetched in a child coroutine, and the enclosing coroutineScope waits for both.
 * Feature toggles then gate, in order, developer test-mode overrides, consent preference
 * listening, startup logging, strict-mode detection and automated consent gathering. Consent
 * automation is handled in sequence before startInit, so the initializer starts only after that
 * step returns.
 */
package com.drabenex.xmediator.core.domain.initialization

import android.app.Activity
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.drabenex.android.xmediator.device_properties.DeviceProperties
import com.drabenex.android.xmediator.device_properties.DevicePropertiesInitializeLambda
import com.drabenex.xmediator.consent.ConsentLogging
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.di.XMediatorDataStores
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult.AutomationStatus
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationService
import com.drabenex.xmediator.core.domain.cmp.CMPProvider
import com.drabenex.xmediator.core.domain.cmp.CMPProviderFactory
import com.drabenex.xmediator.core.domain.initialization.utils.InitializationLogTags
import com.drabenex.xmediator.core.domain.strictmode.StrictModeConfig
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InitialSetupLambda(
    private val initializer: DefaultSettingsInitializer,
    private val activity: Activity,
    private val settings: InitSettings,
    private val onInitResult: (InitResult) -> Unit,
    private val onMediationResult: (MediationResult) -> Unit,
    private val appKey: String
) {
    companion object {
        /**
         * The process counts as foreground when its lifecycle is at least STARTED, that is STARTED
         * or RESUMED; any lower state reports background.
         */
        private fun describeAppState(initializer: DefaultSettingsInitializer): String = "App is in " +
            (
                if (ProcessLifecycleOwner.get().lifecycle.currentState >= Lifecycle.State.STARTED
                ) {
                    "foreground"
                } else {
                    "background"
                }
                )

        /**
         * Builds the single info line logged at startup from the app key, the app version held in
         * CappingDependencies and the client version in the settings.
         */
        private fun buildStartupMessage(appKey: String, settings: InitSettings): String = "Running XMediator 1.150.2 | " +
            "AppKey: $appKey | " +
            "AppVersion: ${CappingDependencies.appVersion.value} | " +
            "Client version: ${settings.clientVersion}"
    }

    suspend operator fun invoke() {
        // coroutineScope suspends until both the IO block and the launched advertising-id job
        // finish, so every step below runs after them.
        coroutineScope {
            if (XMediatorToggles.devicePropertiesEnabled) {
                val appContext = activity.applicationContext as Application
                // The custom provider always runs after the default ones
                DeviceProperties.activeProviders =
                    DeviceProperties.defaultProviders.toList() + DeviceProperties.customProvider
                // withContext suspends until device properties are initialized, so the
                // advertising-id job is launched only afterwards.
                withContext(Dispatchers.IO) {
                    DevicePropertiesInitializeLambda(appContext).invoke()
                }
                // This job is a child of the scope, so it runs alongside the code below its launch
                // yet still completes before coroutineScope returns.
                launch { initializer.initializeAdvertisingId(activity) }
            }
        }

        // This runs whatever the device-properties toggle says.
        CappingDependencies.settingsInitializer.initialize()

        if (XMediatorToggles.debuggingSuiteDeveloperSettings) {
            // The value read through the first data-store delegate seeds the test-mode override.
            DeveloperSettingsHelper.initOverrideTestMode(
                XMediatorDataStores.xMediatorDataStore.getValue(
                    activity,
                    XMediatorDataStores.dataStoreDelegates[0],
                ),
            )
        }

        if (XMediatorToggles.isCMPEnabled) {
            CappingDependencies.consentComponent.value.consentReader.let { consentReader ->
                XMediatorLogger.debug(
                    ConsentLogging.logTag,
                ) { consentLog(XMediatorToggles.loggerLevel) }
                // The consent reader is registered as its own preferences listener, so later
                // preference changes reach it.
                consentReader.preferences.value.registerOnSharedPreferenceChangeListener(
                    consentReader,
                )
            }
        }

        XMediatorLogger.info(InitializationLogTags.logTag) {
            buildStartupMessage(
                appKey = appKey,
                settings = settings,
            )
        }

        XMediatorLogger.debug(InitializationLogTags.logTag) { describeAppState(initializer) }

        if (XMediatorToggles.detectStrictModeViolationsEnabled) {
            StrictModeConfig.enable()
        }

        // A null consentInformation makes the safe call yield null, which is not true, so
        // automation is skipped; it runs only when CMP is enabled and the consent information opts
        // in.
        if (
            XMediatorToggles.isCMPEnabled && settings.consentInformation?.isCMPAutomationEnabled() == true
        ) {
            val cmpAutomationService: CMPAutomationService = CappingDependencies.cmpAutomationService.value
            // Held weakly so that the consent flow does not keep the activity strongly reachable.
            val weakContext = WeakReference(activity)
            val application: Application = activity.application
            val consentInformation: ConsentInformation? = settings.consentInformation
            val provider: CMPProvider? = CMPProviderFactory.getProvider()

            // With no provider, the InvalidClassname status is logged and saved as the automation
            // result, and no consent request is sent.
            if (provider == null) {
                val failedAutomationStatus = AutomationStatus.InvalidClassname
                cmpAutomationService.logAutomationResult(failedAutomationStatus)
                cmpAutomationService.consentRepository.save(
                    CMPAutomationResult(automationStatus = failedAutomationStatus),
                )
            } else {
                val context = CMPAutomationService.CMPProviderContext(weakContext, application, provider, consentInformation)
                // The consent-info update is requested before the canRequestAds check. Its
                // deferred result is awaited only when ads cannot yet be requested.
                val consentInfoDeferred = cmpAutomationService.requestConsentInfoUpdate(context)
                if (provider.canRequestAds(weakContext, application)) {
                    // Consent is already available, so ConsentAlreadyGathered is recorded and the
                    // pending request is not awaited here.
                    cmpAutomationService.saveAutomationResult(context, AutomationStatus.ConsentAlreadyGathered)
                } else {
                    cmpAutomationService.awaitRequestConsentInfo(context, consentInfoDeferred)
                }
            }
        }

        // Initialization is handed off last, with both result callbacks passed through unchanged.
        initializer.startInit(
            activity,
            settings,
            onInitResult,
            onMediationResult,
        )
    }
}
