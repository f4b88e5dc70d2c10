/*
 * Lowercases property and key enum names using the US locale.
 */
package com.drabenex.android.xmediator.device_properties.domain

import java.util.Locale

fun DeviceProperty.toLowerCase() = name.lowercase(Locale.US)

fun DeviceKey.toLowerCase() = name.lowercase(Locale.US)
