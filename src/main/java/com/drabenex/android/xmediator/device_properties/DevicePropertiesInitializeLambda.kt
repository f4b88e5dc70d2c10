/*
 * Initializes each provider currently in DeviceProperties.activeProviders with the application,
 * one after another in list order.
 */
package com.drabenex.android.xmediator.device_properties

import android.app.Application
import kotlinx.coroutines.CoroutineScope

internal class DevicePropertiesInitializeLambda(private val application: Application) {

    suspend fun invoke(scope: CoroutineScope) {
        DeviceProperties.activeProviders
            .forEach { it.initialize(application) }
    }

}
