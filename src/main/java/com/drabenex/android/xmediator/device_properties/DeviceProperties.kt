/*
 * Keeps a shared registry of device-property providers in a companion object and merges their
 * key-value output on request. Callers assign activeProviders; getDeviceProperties then keeps only
 * the providers whose classes were requested and merges their maps into one insertion-ordered map.
 * registerCustomProperty writes into one CustomPropertiesProvider instance.
 */
package com.drabenex.android.xmediator.device_properties

import com.drabenex.android.xmediator.device_properties.device.custom.CustomPropertiesProvider
import com.drabenex.android.xmediator.device_properties.device.lifecycle.LifecyclePropertiesProvider
import com.drabenex.android.xmediator.device_properties.device.hardware.HardwarePropertiesProvider
import com.drabenex.android.xmediator.device_properties.device.memory.MemoryPropertiesProvider
import com.drabenex.android.xmediator.device_properties.device.network.CarrierInfoProvider
import com.drabenex.android.xmediator.device_properties.device.network.NetworkInfoProvider
import com.drabenex.android.xmediator.device_properties.device.software.SoftwareInfoProvider
import com.drabenex.android.xmediator.device_properties.device.software.WebViewInfoProvider
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertiesProvider
import kotlin.reflect.KClass

abstract class DeviceProperties : AutoCloseable {

    companion object {

        private val defaultProviders = listOf<DevicePropertiesProvider>(
            NetworkInfoProvider(),
            MemoryPropertiesProvider(),
            HardwarePropertiesProvider(),
            SoftwareInfoProvider(),
            CarrierInfoProvider(),
            LifecyclePropertiesProvider(),
            WebViewInfoProvider()
        )

        /**
         * Starts empty, so until it is assigned getDeviceProperties returns an empty map and
         * initialization touches nothing.
         */
        var activeProviders: List<DevicePropertiesProvider> = emptyList()

        private val customProvider = CustomPropertiesProvider()

        // Merges the properties of the active providers whose class is in the requested list.
        fun getDeviceProperties(providers: List<KClass<out DevicePropertiesProvider>>): LinkedHashMap<String, Any> {
            val properties = LinkedHashMap<String, Any>()
            // Matching is on the exact runtime class, so a subclass of a requested class is
            // skipped. Providers are merged in activeProviders order, so if two emit the same key,
            // the later one's value wins.
            activeProviders
                .filter { providers.contains(it::class) }
                .forEach { properties.putAll(it.getProperties()) }
            return properties
        }

        fun registerCustomProperty(property: Pair<String, Any>) {
            // A repeated key replaces its earlier value. The entry shows up in getDeviceProperties
            // only if this same instance is among activeProviders.
            customProvider.properties[property.first] = property.second
        }

    }

}
