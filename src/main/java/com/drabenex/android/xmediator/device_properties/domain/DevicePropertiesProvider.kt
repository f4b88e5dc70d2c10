/*
 * A source of device properties: it receives the Application through initialize, reports its
 * properties as a map, and reports at LOW unless overridden.
 */
package com.drabenex.android.xmediator.device_properties.domain

import android.app.Application

interface DevicePropertiesProvider {
    val infoLevel: InfoLevel get() = InfoLevel.LOW

    fun getProperties(): Map<String, Any>

    fun initialize(application: Application)
}
