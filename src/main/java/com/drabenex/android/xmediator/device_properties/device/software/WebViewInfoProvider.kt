/*
 * Reports the package name and version of the device's current WebView implementation, using the
 * application stored by initialize.
 */
package com.drabenex.android.xmediator.device_properties.device.software

import android.app.Application
import androidx.webkit.WebViewCompat
import com.drabenex.android.xmediator.device_properties.domain.DeviceKey
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertiesProvider
import com.drabenex.android.xmediator.device_properties.domain.toLowerCase
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class WebViewInfoProvider : DevicePropertiesProvider {

    private var application: Application? = null

    override fun initialize(application: Application) {
        this.application = application
    }

    override fun getProperties(): Map<String, String> {
        // Before initialize there is no application, and the result is an empty map.
        return application?.let { app ->
            try {
                val info = WebViewCompat.getCurrentWebViewPackage(app)
                // A null package info, when no WebView package is found, yields "unknown" for both
                // values.
                val packageName = info?.packageName ?: "unknown"
                val packageVersion = info?.versionName ?: "unknown"
                mapOf(
                    DeviceKey.WEB_VIEW_PACKAGE_NAME.toLowerCase() to packageName,
                    DeviceKey.WEB_VIEW_PACKAGE_VERSION.toLowerCase() to packageVersion
                )
            } catch (e: Exception) {
                // Any failure is logged as a warning and reported as an empty map rather than
                // thrown.
                XMediatorLogger.warning { "WebViewInfoProvider.getProperties failed. ERROR=${e.localizedMessage}" }
                mapOf<String, String>()
            }
        } ?: mapOf()
    }
}
