/*
 * Builds the debugging suite's app-info screen model as a flow by combining the repository's app
 * details and user id with the advertising id, the xifa, the Unity package info, consent
 * information and a debug-settings summary. Every new app-details emission restarts the pipeline.
 * A null app-details value yields one no-data model. Otherwise each user-id emission re-reads
 * every other source and emits a fresh AppInfoUI.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action

import android.content.Context
import com.drabenex.xmediator.core.domain.consent.ConsentInformationRepository
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.domain.tracking.TestDeviceSettingsRepository
import com.drabenex.xmediator.core.domain.tracking.XifaProvider
import com.drabenex.xmediator.core.utils.AdvertisingIdLog
import com.drabenex.xmediator.core.utils.RetrieveAdvertisingIdLambda
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class GetAppInfo(
    val context: Context,
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val xIfaProvider: XifaProvider,
    private val advertisingIdRetriever: AdvertisingIdLog = AdvertisingIdLog(),
    private val consentRepository: ConsentInformationRepository,
    private val testDeviceSettingsRepository: TestDeviceSettingsRepository,
    private val sessionParamsRepositoryDefault: XMediatorSdk = XMediatorSdk
) {
    /**
     * Reads the init config twice and checks the test-device flag. The result is one
     * pipe-separated line, for example "Test Mode: false (overridden) | Verbose: true | Test
     * Device: false".
     */
    private suspend fun debugSetting(): String {
        val testModeOriginal = sessionParamsRepositoryDefault.getInitConfig().test
        val verboseLogs = sessionParamsRepositoryDefault.getInitConfig().verbose
        val testDevice = testDeviceSettingsRepository.isTestDevice()

        // The suffix depends only on whether a developer override exists. The shown mode is still
        // the config's own test value, not the override.
        val testModeIndicator = if (DeveloperSettingsHelper.overrideTestMode != null) {
            "$testModeOriginal (overridden)"
        } else {
            testModeOriginal.toString()
        }

        return "Test Mode: $testModeIndicator | Verbose: $verboseLogs | Test Device: $testDevice"
    }

    /**
     * flatMapLatest cancels the user-id collection that is in progress when the app details emit
     * again, so stale details are never combined with new ids.
     */
    fun execute(): Flow<AppInfoUI> {
        return debuggingSuiteRepository.getAppDetails()
            .flatMapLatest { appDetails ->
                if (appDetails == null) {
                    // Null details end this branch early, and the user id is never read.
                    return@flatMapLatest flowOf(AppInfoUI.noData())
                }

                debuggingSuiteRepository.getUserId().map { userId ->
                    val ifaValue = withContext(Dispatchers.IO) {
                        // The advertising-id lookup runs on the IO dispatcher. The lambda is
                        // invoked with that coroutine scope as its receiver argument.
                        RetrieveAdvertisingIdLambda(
                            context = context,
                            logger = advertisingIdRetriever
                        )(this)
                    }
                    val xifaValue = xIfaProvider.xifa()
                    val unityPackage = debuggingSuiteRepository.getUnityPackageManager(context)
                    val systemDetails = consentRepository.consentInformation
                    val debugSetting = debugSetting()

                    // A null user id is shown as "N/D" rather than left empty.
                    AppInfoUI(
                        appKey = appDetails.appKey,
                        sdkVersion = "1.150.2",
                        bundleId = appDetails.bundleId,
                        appVersion = appDetails.appVersion,
                        unityPackageVersion = unityPackage,
                        ifa = ifaValue,
                        xIfa = xifaValue,
                        userId = userId ?: "N/D",
                        consentInformation = systemDetails,
                        debugSetting = debugSetting
                    )
                }
            }
    }
}
