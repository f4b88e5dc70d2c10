/*
 * Builds a one-entry map that pairs the lowercased connection-type key with this enum's lowercased
 * name.
 */
package com.drabenex.android.xmediator.device_properties.domain

import java.util.Locale

fun ConnectionType.connectionTypeProperties(): Map<String, String> {
    return mapOf(DeviceKey.CONNECTION_TYPE.toLowerCase() to name.lowercase(Locale.US))
}
