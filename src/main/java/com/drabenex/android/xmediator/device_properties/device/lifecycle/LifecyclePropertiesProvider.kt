/*
 * Reports whether the app process is in the foreground and which lifecycle stage it is in. Both
 * values are read from ProcessLifecycleOwner's process-wide lifecycle on every call. Both are
 * returned as lowercase enum names.
 */
package com.drabenex.android.xmediator.device_properties.device.lifecycle

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.drabenex.android.xmediator.device_properties.domain.AppVisibility
import com.drabenex.android.xmediator.device_properties.domain.DeviceKey
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertiesProvider
import com.drabenex.android.xmediator.device_properties.domain.LifecycleStatus
import com.drabenex.android.xmediator.device_properties.domain.deviceKeyToLowerCase
import java.util.Locale

public class LifecyclePropertiesProvider : DevicePropertiesProvider {

    /**
     * Nothing to set up, because the lifecycle is looked up afresh inside getProperties.
     */
    override fun initialize(application: Application) {
    }

    override fun getProperties(): Map<String, Any> {
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        // Only RESUMED counts as foreground, so a STARTED process is reported as background.
        val appVisibility = if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
            AppVisibility.FOREGROUND
        else
            AppVisibility.BACKGROUND
        // isAtLeast is inclusive, so the checks must run from highest to lowest. STARTED, for
        // example, fails RESUMED and maps to PAUSED. INITIALIZED and DESTROYED fall through to
        // UNKNOWN.
        val appLifecycleStatus = when {
            lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) -> LifecycleStatus.RESUMED
            lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) -> LifecycleStatus.PAUSED
            lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) -> LifecycleStatus.CREATED
            else -> LifecycleStatus.UNKNOWN
        }
        // Locale.US keeps the lowercased names identical whatever the device's default locale is.
        return mapOf(
            deviceKeyToLowerCase(DeviceKey.LIFECYCLE_APP_VISIBILITY) to appVisibility.name.lowercase(Locale.US),
            deviceKeyToLowerCase(DeviceKey.LIFECYCLE_STATUS) to appLifecycleStatus.name.lowercase(Locale.US)
        )
    }

}
