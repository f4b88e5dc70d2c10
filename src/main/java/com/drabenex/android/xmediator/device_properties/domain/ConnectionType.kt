/*
 * A device's network connection: none, Wi-Fi, or a mobile generation.
 */
package com.drabenex.android.xmediator.device_properties.domain

enum class ConnectionType {
    UNAVAILABLE, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, MOBILE_UNKNOWN;

    /**
     * Recomputed on every read rather than stored.
     */
    val properties: Map<String, String> get() = connectionTypeProperties()
}
