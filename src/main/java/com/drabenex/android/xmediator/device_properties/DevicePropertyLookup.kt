/*
 * Adds lookups on a property map that turn a DeviceKey into a lowercase map key with
 * deviceKeyToLowerCase.
 */
package com.drabenex.android.xmediator.device_properties

import com.drabenex.android.xmediator.device_properties.domain.DeviceKey
import com.drabenex.android.xmediator.device_properties.domain.deviceKeyToLowerCase

/**
 * Checks containsKey before get, so an absent key returns the fallback.
 */
internal fun LinkedHashMap<String, Any>.getValueOrDefault(key: DeviceKey, default: Any?): Any? =
    if (containsKey(deviceKeyToLowerCase(key))) get(deviceKeyToLowerCase(key)) else default

/**
 * With the default left null, a missing key yields null.
 */
internal fun LinkedHashMap<String, Any>.getValueOrNull(key: DeviceKey, default: Any? = null): Any? = getValueOrDefault(key, default)
