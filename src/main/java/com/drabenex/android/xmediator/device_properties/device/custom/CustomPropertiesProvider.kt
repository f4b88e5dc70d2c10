/*
 * Keeps a mutable map of caller-supplied key/value pairs and reports it as device properties.
 * Callers fill the map through properties after initialize, and getProperties returns a merged
 * copy.
 */
package com.drabenex.android.xmediator.device_properties.device.custom

import android.app.Application
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertiesProvider
import com.drabenex.android.xmediator.device_properties.domain.InfoLevel

/**
 * A custom implementation of the [DevicePropertiesProvider] interface for custom properties.
 */
public class CustomPropertiesProvider: DevicePropertiesProvider {

    override val infoLevel: InfoLevel = InfoLevel.LOW

    private var applicationProperties = mutableMapOf<String, Any>()
    /**
     * Exposes the live map under the JVM getter name customProperties. initialize swaps in a new
     * empty map, so entries added earlier, and references taken earlier, no longer reach
     * getProperties.
     */
    val properties @JvmName("customProperties") get() = applicationProperties
    private val mediumProperties = mutableMapOf<String, Any>()
    private val highProperties = mutableMapOf<String, Any>()

    override fun initialize(application: Application) {
        applicationProperties = mutableMapOf()
    }

    /**
     * Each + builds a new map in which later maps win on duplicate keys. The medium and high maps
     * are added only when infoLevel equals MEDIUM or HIGH.
     */
    override fun getProperties(): Map<String, Any> =
        (applicationProperties +
                (if (infoLevel == InfoLevel.MEDIUM) mediumProperties else emptyMap())) +
                (if (infoLevel == InfoLevel.HIGH) highProperties else emptyMap())

}
