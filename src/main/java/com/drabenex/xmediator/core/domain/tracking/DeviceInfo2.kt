package com.drabenex.xmediator.core.domain.tracking

/**
 * The device's details as DeviceProvider gives them: its country (ISO code, empty when unknown), and where known its
 * maker, model, OS, OS version (API level [osv], release [osvr]), memory (bytes) and WebView package.
 */
data class DeviceInfo2(
    val country: String,
    val make: String? = null,
    val model: String? = null,
    val os: String? = null,
    val osv: String? = null,
    val osvr: String? = null,
    val memoryFree: Long? = null,
    val memoryThreshold: Long? = null,
    val memoryTotal: Long? = null,
    val webViewPackage: String? = null,
    val webViewVersion: String? = null,
)
