/*
 * Builds a map of OS version, default user agent and locale country and language, then adds
 * security patch, incremental, codename and preview SDK details depending on the ordinal of
 * infoLevel, which this provider fixes at LOW. The user agent is captured once in initialize;
 * everything else is read on each getProperties call.
 */
package com.drabenex.android.xmediator.device_properties.device.software

import android.app.Application
import android.content.res.Configuration
import android.os.Build
import android.webkit.WebSettings
import com.drabenex.android.xmediator.device_properties.domain.DeviceKey
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertiesProvider
import com.drabenex.android.xmediator.device_properties.domain.InfoLevel
import com.drabenex.android.xmediator.device_properties.domain.toLowerCase

class SoftwareInfoProvider : DevicePropertiesProvider {

    private var application: Application? = null
    private var userAgent: String? = null
    override val infoLevel: InfoLevel
        get() = InfoLevel.LOW

    override fun initialize(application: Application) {
        this.application = application
        // Any exception from the WebView user agent lookup leaves an empty user agent instead of
        // failing initialization.
        userAgent = try {
            WebSettings.getDefaultUserAgent(application)
        } catch (ex: Exception) {
            ""
        }
    }

    override fun getProperties(): Map<String, String> {
        // Null before initialize, in which case country and language become empty while the Build
        // values are still reported.
        val config: Configuration? = application?.resources?.configuration

        // Both version keys carry the same RELEASE string, and country and language come from the
        // first configured locale only.
        val map = mapOf(
            DeviceKey.SOFTWARE_OS_VERSION.toLowerCase() to
                Build.VERSION.RELEASE,
            DeviceKey.SOFTWARE_OS_VERSION_RELEASE.toLowerCase() to
                Build.VERSION.RELEASE,
            DeviceKey.SOFTWARE_USER_AGENT.toLowerCase() to
                (userAgent ?: ""),
            DeviceKey.SOFTWARE_COUNTRY.toLowerCase() to
                (config?.locales?.get(0)?.country ?: ""),
            DeviceKey.SOFTWARE_LANGUAGE.toLowerCase() to
                (config?.locales?.get(0)?.language ?: "")
        )

        // Extra details are only reported from the third info level upwards
        val extendedMap = mutableMapOf<String, String>().apply() {
            if (infoLevel.ordinal >= 2) {
                put(
                    DeviceKey.SOFTWARE_OS_VERSION_SECURITY_PATCH.toLowerCase(),
                    Build.VERSION.SECURITY_PATCH
                )
                put(
                    DeviceKey.SOFTWARE_OS_VERSION_INCREMENTAL.toLowerCase(),
                    Build.VERSION.INCREMENTAL
                )
            }
        }

        val moreExtendedMap = mutableMapOf<String, String>().apply() {
            // Applies from the fourth level upwards, on top of the security patch and incremental
            // entries.
            if (infoLevel.ordinal >= 3) {
                put(DeviceKey.SOFTWARE_OS_VERSION_CODENAME.toLowerCase(), Build.VERSION.CODENAME)
                put(
                    DeviceKey.SOFTWARE_OS_VERSION_PREVIEW_SDK_INT.toLowerCase(),
                    Build.VERSION.PREVIEW_SDK_INT.toString()
                )
            }
        }

        // Later maps override earlier ones on duplicate keys.
        return map + extendedMap + moreExtendedMap
    }
}
