package com.drabenex.xmediator.core.domain.tracking

/** Whether this device is marked as a test device. */
data class TestDeviceSettings(val isTestDevice: Boolean)

interface TestDeviceSettingsRepository {
    suspend fun isTestDevice(): Boolean
    suspend fun save(settings: TestDeviceSettings)
}
