/*
 * Runs the SDK's initialization as one suspending sequence. It starts shared services from the
 * InitResultBuilder, restores consent and session state, builds and runs the initialization
 * request, and branches on the Either result. On error it logs, finishes, and reports the error
 * through onInitResult. On success it applies the returned batch to many services, reports
 * InitResult.Success, and then reports the per-network MediationResult. Both callbacks run on the
 * context current in contextHolder, and onMediationResult always follows onInitResult.
 */
package com.drabenex.xmediator.core.domain.initialization

import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.initialization.entities.InitSettingsMapper
import com.drabenex.xmediator.core.domain.initialization.utils.InitializationLogTags
import com.drabenex.xmediator.core.domain.tracking.TestDeviceSettings
import com.drabenex.xmediator.core.infrastructure.repositories.AdapterRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Wraps one initialization run; the builder supplies every service, and the two callbacks receive
 * the outcome.
 */
internal class InitializeCoroutine(
    private val initializer: InitResultBuilder,
    private val settings: InitSettings,
    private val onInitResult: (InitResult) -> Unit,
    private val onMediationResult: (MediationResult) -> Unit
) {

    suspend fun invokeSuspend() {
        initializer.globalStatService.start()
        initializer.lifecycle.subscribeToLifecycleEvents()
        // The data store is handed to debug info and developer settings before consent is loaded
        // from it below.
        initializer.debugInfo.setDataStore(initializer.dataStore)
        if (XMediatorToggles.debuggingSuiteDeveloperSettings) {
            DeveloperSettingsHelper.setDataStore(initializer.dataStore)
        }
        // Consent saved earlier is loaded first; saveConsent then runs only when the settings
        // carry consent information.
        initializer.consentRepository.loadConsent(initializer.dataStore)
        settings.consentInformation?.let { initializer.consentRepository.saveConsent(it) }
        settings.userProperties?.let { initializer.userPropertiesService.update(it) }
        initializer.sessionStatsSource.flush()
        initializer.sessionManager.start()

        val request = initializer.requestFactory.build()
        initializer.debugInfo.setInitializationRequest(request)
        // Returns an Either whose error side is itself passed to onInitResult, so it serves
        // directly as the failure InitResult.
        val result = initializer.runInitialization(request)

        if (XMediatorToggles.isCleanSavedIsChildDirectedEnabled) {
            initializer.consentRepository.cleanSavedIsChildDirected()
        }

        val appDetails = initializer.appDetails
        if (XMediatorToggles.isDebuggerSuiteEnabled) {
            initializer.debugInfo.setAppDetails(appDetails)
        }

        when (result) {
            is Either.Error -> {
                // The failure header is logged only while appStatus reports the app as not yet
                // started.
                if (!initializer.appStatus.isStarted()) {
                    XMediatorLogger.startWithInitFailed()
                }
                initializer.failureHandler.onInitFailed()
                initializer.finish()
                if (XMediatorToggles.isDebuggerSuiteEnabled) initializer.debugInfo.setInitializationResult(result.error.error())
                XMediatorLogger.error(InitializationLogTags.TAG) {
                    "Initialization failure: Code=${result.error.errorCode}, Message=${result.error.message}"
                }
                // The callback context is read from contextFlow at the moment of reporting, so a
                // context changed during initialization is honoured.
                val context: CoroutineContext = initializer.contextHolder.contextFlow.value
                withContext(context) {
                    onInitResult(result.error)
                }
            }

            is Either.Success -> {
                val batch = result.value
                val testDeviceSettings = TestDeviceSettings(
                    isTestDevice = batch.testDevice || XMediatorToggles.forceTestDevice
                )
                initializer.testDeviceSettings.update(testDeviceSettings)

                // The startup header with integration, bundle type and network debug info is
                // logged only on a not-yet-started app.
                if (!initializer.appStatus.isStarted()) {
                    XMediatorLogger.startWith(
                        sdkIntegration = InitSettingsMapper.map(settings).sdkIntegration,
                        bundleType = InitSettingsMapper.map(settings).bundleType,
                        networks = batch.debugInfo
                    )
                }
                initializer.prepare()
                initializer.startNetworks(settings, batch)
                initializer.finish()
                XMediatorLogger.info(InitializationLogTags.TAG) {
                    "Init finished with success"
                }
                initializer.storeInfos(batch.initInfos)
                initializer.viewabilityStore.update(batch.viewabilityConfigs)
                batch.sessionConfig?.let {
                    // The batch's session configuration is applied only before the app has
                    // started; otherwise it is ignored.
                    if (!initializer.appStatus.isStarted()) {
                        initializer.sessionManager.configure(it)
                    }
                }
                initializer.applyBatch(batch)
                // Ad quality starts only when the batch has a bidder; for example, timeoutMs 3000
                // becomes a 3-second timeout.
                batch.bidder?.let {
                    val configuration = AdQualityServiceConfiguration(
                        baseUrl = it.baseUrl,
                        fallbackUrl = it.fallbackUrl,
                        timeout = batch.timeoutMs.toDuration(DurationUnit.MILLISECONDS)
                    )
                    initializer.adQualityInitializer.initialize(
                        application = initializer.application,
                        configuration = configuration,
                        userPropertiesService = initializer.userPropertiesService
                    )
                }

                // When enabled, the init callback waits until the networks are initialized
                val postInitProcess = if (XMediatorToggles.initCallbackWaitsForAdapters) {
                    // coroutineScope returns only after everything initializeNetworks launches has
                    // completed, so the init callback below waits for every network, and the
                    // result is reused after it.
                    coroutineScope { initializer.initializeNetworks(batch) }
                } else {
                    null
                }

                batch.adRepositoryConfiguration?.let { AdapterRepository.configuration = it }
                initializer.mediationSetup.prepare()
                batch.capping?.let { initializer.cappingService.configure(it) }
                if (XMediatorToggles.isPurchasesNotifyUnconvertedEnabled) {
                    // This also completes before the init callback, because coroutineScope waits
                    // for its children.
                    coroutineScope { initializer.notifyUnconvertedPurchases() }
                }

                val context: CoroutineContext = initializer.contextHolder.contextFlow.value
                withContext(context) {
                    onInitResult(InitResult.Success(batch.initResult))
                }

                // Without the toggle, networks are initialized only after the init callback has
                // been delivered.
                val networksResult = postInitProcess ?: coroutineScope { initializer.initializeNetworks(batch) }
                XMediatorLogger.info(InitializationLogTags.TAG) {
                    mediationResultsMessage(networksResult)
                }
                val context2: CoroutineContext = initializer.contextHolder.contextFlow.value
                // The context is read again, since it may have changed while the networks were
                // initializing.
                withContext(context2) {
                    onMediationResult(networksResult)
                }
            }
        }
    }

}

/**
 * Joins the network outcomes through the list's toString; for two networks this gives "Mediation
 * initialization results: [A success, B failed with error timeout]".
 */
private fun mediationResultsMessage(result: MediationResult): String =
    "Mediation initialization results: " + result.networks.map { network ->
        when (network) {
            is NetworkInitResult.Success -> "${network.name} success"
            is NetworkInitResult.Failure -> "${network.name} failed with error ${network.error.message}"
        }
    }
