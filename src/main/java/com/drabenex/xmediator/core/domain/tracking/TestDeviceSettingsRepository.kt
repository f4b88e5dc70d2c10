/*
 * Suspending store for this device's test-device flag and settings.
 */
package com.drabenex.xmediator.core.domain.tracking

interface TestDeviceSettingsRepository {
    suspend fun isTestDevice(): Boolean

    suspend fun save(settings: TestDeviceSettings)
}
