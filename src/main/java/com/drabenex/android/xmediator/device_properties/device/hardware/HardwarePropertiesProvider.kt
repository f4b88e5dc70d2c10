/*
 * Reports device identity from Build and, depending on infoLevel, screen density, pixel size and
 * orientation from the application's Resources. initialize must run first to supply those
 * Resources. Until it does, the display values come out as 0 and the orientation as portrait.
 * getProperties rebuilds every map on each call and merges three groups of properties, and
 * infoLevel decides which groups hold entries.
 */
package com.drabenex.android.xmediator.device_properties.device.hardware

import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import com.drabenex.android.xmediator.device_properties.domain.DeviceKey
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertiesProvider
import com.drabenex.android.xmediator.device_properties.domain.InfoLevel
import com.drabenex.android.xmediator.device_properties.domain.deviceKeyToLowerCase

public class HardwarePropertiesProvider : DevicePropertiesProvider {

    /**
     * Enum >= compares declaration order. At HIGH the display group is filled, and the detailed
     * group is filled only if HIGH is not declared before ALL.
     */
    override val infoLevel: InfoLevel = InfoLevel.HIGH

    /**
     * Stays null until initialize stores the application's Resources.
     */
    private var resources: Resources? = null

    @Suppress("DEPRECATION")
    override fun getProperties(): Map<String, Any> {
        val lowInformation = mapOf(
            deviceKeyToLowerCase(DeviceKey.HARDWARE_MANUFACTURER) to Build.MANUFACTURER,
            deviceKeyToLowerCase(DeviceKey.HARDWARE_MODEL) to Build.MODEL,
            deviceKeyToLowerCase(DeviceKey.HARDWARE_BRAND) to Build.BRAND
        )
        // Any missing Resources or display metrics fall back to 0 rather than null.
        val densityDpi: Int = resources?.displayMetrics?.densityDpi ?: 0
        val displayMetricsPixelHeight = resources?.displayMetrics?.heightPixels ?: 0
        val displayMetricsPixelWidth = resources?.displayMetrics?.widthPixels ?: 0
        // Any orientation other than ORIENTATION_PORTRAIT, undefined included, counts as
        // landscape.
        val displayInformation = if (infoLevel >= InfoLevel.HIGH) {
            // Without resources the device is treated as portrait
            val portraitOrientation = (resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_PORTRAIT
            // In landscape the width and height are swapped. For example, metrics of 2400 wide by
            // 1080 high report width 1080, height 2400 and orientation landscape.
            mapOf(
                deviceKeyToLowerCase(DeviceKey.HARDWARE_DENSITY_DPI) to densityDpi,
                deviceKeyToLowerCase(DeviceKey.HARDWARE_PIXELS_WIDTH) to if (portraitOrientation) displayMetricsPixelWidth else displayMetricsPixelHeight,
                deviceKeyToLowerCase(DeviceKey.HARDWARE_PIXELS_HEIGHT) to if (!portraitOrientation) displayMetricsPixelWidth else displayMetricsPixelHeight,
                deviceKeyToLowerCase(DeviceKey.HARDWARE_ORIENTATION) to if (portraitOrientation) "portrait" else "landscape"
            )
        } else emptyMap()
        val detailedInformation = if (infoLevel >= InfoLevel.ALL) {
            mapOf(
                deviceKeyToLowerCase(DeviceKey.HARDWARE_DEVICE) to Build.DEVICE,
                deviceKeyToLowerCase(DeviceKey.HARDWARE_BOARD) to Build.BOARD,
                deviceKeyToLowerCase(DeviceKey.HARDWARE_TYPE) to Build.TYPE,
                deviceKeyToLowerCase(DeviceKey.HARDWARE_TAGS) to Build.TAGS,
                deviceKeyToLowerCase(DeviceKey.HARDWARE_HOST) to Build.HOST,
                deviceKeyToLowerCase(DeviceKey.HARDWARE_PRODUCT) to Build.PRODUCT,
                deviceKeyToLowerCase(DeviceKey.HARDWARE_DISPLAY) to Build.DISPLAY,
                deviceKeyToLowerCase(DeviceKey.HARDWARE_HWD) to Build.HARDWARE
            )
        } else emptyMap()

        // On a duplicate key the later map's value wins.
        return lowInformation + displayInformation + detailedInformation
    }

    override fun initialize(application: Application) {
        // Captures the Resources object once. Display metrics are read from it on each
        // getProperties call.
        resources = application.resources
    }
}
