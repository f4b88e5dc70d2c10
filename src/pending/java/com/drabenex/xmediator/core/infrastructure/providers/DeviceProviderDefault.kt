/*
 * Builds a DeviceInfo2 snapshot for requests. It collects properties from seven device property
 * providers, reads each value with a fallback default and adds the identifier from the
 * XifaProvider. It then derives a phone or tablet device type from the screen size and passes the
 * result through the child-directed clear processor, which produces the returned object.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import com.drabenex.android.xmediator.device_properties.DeviceProperties
import com.drabenex.android.xmediator.device_properties.getValueOrDefault
import com.drabenex.android.xmediator.device_properties.device.custom.CustomPropertiesProvider
import com.drabenex.android.xmediator.device_properties.device.hardware.HardwarePropertiesProvider
import com.drabenex.android.xmediator.device_properties.device.memory.MemoryPropertiesProvider
import com.drabenex.android.xmediator.device_properties.device.network.CarrierInfoProvider
import com.drabenex.android.xmediator.device_properties.device.network.NetworkInfoProvider
import com.drabenex.android.xmediator.device_properties.device.software.SoftwareInfoProvider
import com.drabenex.android.xmediator.device_properties.device.software.WebViewInfoProvider
import com.drabenex.android.xmediator.device_properties.domain.DeviceKey
import com.drabenex.android.xmediator.device_properties.domain.DeviceProperty.*
import com.drabenex.android.xmediator.device_properties.domain.InfoLevel
import com.drabenex.android.xmediator.device_properties.domain.propertyToLowerCase
import com.drabenex.xmediator.core.domain.consent.ChildDirectedClearProcessor
import com.drabenex.xmediator.core.domain.tracking.DeviceInfo2
import com.drabenex.xmediator.core.domain.tracking.XifaProvider
import com.drabenex.xmediator.core.domain.waterfall.entities.request.DeviceProvider
import kotlin.math.pow
import kotlin.math.sqrt

internal class DeviceProviderDefault(
    private val xifaProvider: XifaProvider,
    private val childDirectedClearProcessor: ChildDirectedClearProcessor,
) : DeviceProvider {

  override suspend fun get(): DeviceInfo2 {
    // The minLevel is passed as InfoLevel.UNSET, and the returned map is read by key below.
    val properties = DeviceProperties.collectProvidedProperties(
      listOf(
        SoftwareInfoProvider::class,
        CarrierInfoProvider::class,
        HardwarePropertiesProvider::class,
        NetworkInfoProvider::class,
        MemoryPropertiesProvider::class,
        CustomPropertiesProvider::class,
        WebViewInfoProvider::class,
      ),
      minLevel = InfoLevel.UNSET,
    )

    val pixelsHeight = properties.getValueOrDefault(HARDWARE_PIXELS_HEIGHT, 0)
    val pixelsWidth = properties.getValueOrDefault(HARDWARE_PIXELS_WIDTH, 0)
    val dpi = properties.getValueOrDefault(HARDWARE_DENSITY_DPI, 0)
    val country = properties.getValueOrDefault(SOFTWARE_COUNTRY, "")
    val userAgent = properties.getValueOrDefault(SOFTWARE_USER_AGENT, "")
    val deviceType = calculateDeviceType(pixelsHeight, pixelsWidth, dpi)
    // Orientation falls back to "portrait", and both OS version fields fall back to "0" when they
    // are missing.
    val orientation = properties.getValueOrDefault(HARDWARE_ORIENTATION, "portrait")
    val brand = properties.getValueOrDefault(HARDWARE_BRAND, "")
    val model = properties.getValueOrDefault(HARDWARE_MODEL, "")
    val osVersion = properties.getValueOrDefault(SOFTWARE_OS_VERSION, "0")
    val osVersionRelease = properties.getValueOrDefault(SOFTWARE_OS_VERSION_RELEASE, "0")
    val hwd = properties.getValueOrDefault(HARDWARE_HWD, "")
    // ADS_IFA is looked up by its lowercased key name instead of through getValueOrDefault. A
    // missing key gives an empty string, and a present value is cast to String.
    val ifa = if (properties.containsKey(DeviceKey.ADS_IFA.propertyToLowerCase())) {
      properties[DeviceKey.ADS_IFA.propertyToLowerCase()] as String
    } else {
      ""
    }
    // This call suspends, and on first use it may read from DataStore and write to it.
    val xifa = xifaProvider.provide()
    val connectionType = properties.getValueOrDefault(CONNECTION_TYPE, "")
    // All three memory values use -1 when the property is absent.
    val memoryTotal = properties.getValueOrDefault(MEMORY_TOTAL, -1)
    val memoryFree = properties.getValueOrDefault(MEMORY_FREE, -1)
    val memoryThreshold = properties.getValueOrDefault(MEMORY_THRESHOLD, -1)
    val language = properties.getValueOrDefault(SOFTWARE_LANGUAGE, "")
    val carrier = properties.getValueOrDefault(CARRIER, "")
    // The null defaults leave both WebView fields null when no WebView information was collected.
    val webViewPackageName = properties.getValueOrDefault(WEB_VIEW_PACKAGE_NAME, null)
    val webViewPackageVersion = properties.getValueOrDefault(WEB_VIEW_PACKAGE_VERSION, null)

    // The os field is always "android". osv takes the release string and osvSDK_INT takes
    // SOFTWARE_OS_VERSION.
    return DeviceInfo2(
      // DeviceProperties attributes
      country = country,
      carrier = carrier,
      ua = userAgent,
      devtype = deviceType,
      orientation = orientation,
      make = brand,
      model = model,
      os = "android",
      osv = osVersionRelease,
      osvSDK_INT = osVersion,
      hwd = hwd,
      pixelHeight = pixelsHeight,
      pixelWidth = pixelsWidth,
      dpi = dpi,
      ifa = ifa,
      xifa = xifa,
      connectionType = connectionType,
      memoryTotal = memoryTotal,
      memoryFree = memoryFree,
      memoryThreshold = memoryThreshold,
      language = language,
      webViewPackageName = webViewPackageName,
      webViewPackageVersion = webViewPackageVersion,
    ).let { deviceInfo2 -> childDirectedClearProcessor.clearDevice(deviceInfo2) }
  }

  /**
   * Each pixel count is divided by the density to give inches per side, and the diagonal is the
   * square root of their squares summed. For example, 1200x1920 at 320 dpi gives 3.75 and 6.0 and
   * a diagonal of about 7.08, so "tablet". 1080x2400 at 420 dpi gives about 6.27, so "phone".
   */
  private fun calculateDeviceType(height: Int, width: Int, screenDensity: Int): String {
    // With dpi at its default of 0, nonzero pixel counts divide to Infinity and give "tablet".
    // Zero pixel counts give NaN, and NaN >= 7 is false, so the result is "phone".
    val heightPixels = height / screenDensity.toDouble()
    val widthPixels = width / screenDensity.toDouble()
    val screenInches = sqrt(heightPixels.pow(2) + widthPixels.pow(2))
    return if (screenInches >= 7) "tablet" else "phone"
  }
}
