/*
 * Exposes network properties by passing both initialization and reads to a
 * ConnectivityInfoService, returning whatever map that service currently holds.
 */
package com.drabenex.android.xmediator.device_properties.device.network

import android.app.Application
import com.drabenex.android.xmediator.device_properties.device.network.service.ConnectivityInfoService
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertiesProvider

class NetworkInfoProvider : DevicePropertiesProvider {

    /**
     * Created along with the provider, so this class carries the service's API level requirement.
     */
    private val connectivityService: DevicePropertiesProvider = ConnectivityInfoService()

    override fun initialize(application: Application) {
        connectivityService.initialize(application)
    }

    override fun getProperties(): Map<String, Any> = connectivityService.getProperties()
}
