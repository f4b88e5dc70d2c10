package com.drabenex.xmediator.core.domain.waterfall.entities.request

import com.drabenex.xmediator.core.domain.tracking.DeviceInfo2

/** The device's details that the SDK's requests carry. */
interface DeviceProvider {
    suspend fun get(): DeviceInfo2

    /** The details an error report carries (null: none). */
    suspend fun getDeviceInfo(): DeviceInfo2? = get()
}
