/*
 * Builds the AppStatus snapshot for waterfall requests. get combines the stats recorder's network
 * names with memory, lifecycle, custom and WebView properties collected on each call. It adds the
 * last app exit reason key only when exit tracking is switched on. The exit repository is
 * optional, and without it no exit reason is reported.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import com.drabenex.android.xmediator.device_properties.DeviceProperties
import com.drabenex.android.xmediator.device_properties.device.custom.CustomPropertiesProvider
import com.drabenex.android.xmediator.device_properties.device.lifecycle.LifecyclePropertiesProvider
import com.drabenex.android.xmediator.device_properties.device.memory.MemoryPropertiesProvider
import com.drabenex.android.xmediator.device_properties.device.software.WebViewInfoProvider
import com.drabenex.android.xmediator.device_properties.domain.DeviceKey
import com.drabenex.android.xmediator.device_properties.domain.InfoLevel
import com.drabenex.android.xmediator.device_properties.getValueOrNull
import com.drabenex.xmediator.core.domain.stats.StatsRecorder
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AppStatus
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AppStatusProvider
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.ExitReasonGroups
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.repository.AppExitRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class WaterfallRequestProvider(
    private val statsRepository: StatsRecorder,
    private val appExitRepository: AppExitRepository? = null
) : AppStatusProvider {

    /**
     * Nothing is cached, so every call collects the device properties again and queries the exit
     * repository again.
     */
    override fun get(): AppStatus {
        val networkNames = statsRepository.getNetworkNames()

        // Only these four providers are consulted, so the key lookups below can only find values
        // they supply.
        val collectedProperties = DeviceProperties.collectProvidedProperties(
            providers = listOf(
                MemoryPropertiesProvider::class,
                LifecyclePropertiesProvider::class,
                CustomPropertiesProvider::class,
                WebViewInfoProvider::class,
            ),
            infoLevel = InfoLevel.UNSET
        )

        // An empty network list is passed as null rather than as an empty list.
        return AppStatus(
            applicationVisibility = collectedProperties.getValueOrNull(DeviceKey.LIFECYCLE_APP_VISIBILITY, ""),
            loadedNetworks = networkNames.takeIf { it.isNotEmpty() },
            memoryUsage = collectedProperties.getValueOrNull(DeviceKey.MEMORY_APP_USAGE),
            memoryFreePercentage = collectedProperties.getValueOrNull(DeviceKey.MEMORY_APP_FREE_PERCENTAGE),
            memoryMax = collectedProperties.getValueOrNull(DeviceKey.MEMORY_APP_MAX),
            appExitReason = getAppExitReasonKey()
        )
    }

    // The first enabled reason group wins: crash, then user exit, then system exit.
    private fun getAppExitReasonKey() =
        if (XMediatorToggles.isApplicationExitTrackingEnabled) {
            // The result is null when exit tracking is off, when no repository was given or when
            // getLastAppExitInfo returns null; otherwise it is that info's key.
            appExitRepository?.getLastAppExitInfo(
                when {
                    // With only the user and system toggles on, USER_EXIT is requested. With none
                    // of the three on, DEFAULT is requested, so each call queries exactly one
                    // group.
                    XMediatorToggles.isApplicationExitTrackingCrashReasonsEnabled -> ExitReasonGroups.CRASH
                    XMediatorToggles.isApplicationExitTrackingUserExitReasonsEnabled -> ExitReasonGroups.USER_EXIT
                    XMediatorToggles.isApplicationExitTrackingSystemExitReasonsEnabled -> ExitReasonGroups.SYSTEM_EXIT
                    else -> ExitReasonGroups.DEFAULT
                }
            )?.key
        } else null
}
