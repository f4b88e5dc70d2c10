package com.drabenex.android.xmediator.device_properties.domain

/** Properties the SDK registers itself, beside the ones the providers collect. */
enum class DeviceProperty { ADS_IFA, NETWORK_READY, ROUND_TRIP_LATENCY, SESSION_ID }

fun propertyToLowerCase(property: DeviceProperty) = property.toLowerCase()
@JvmName("lowerCasedProperty")
fun DeviceProperty.propertyToLowerCase() = toLowerCase()
fun DeviceKey.propertyToLowerCase() = toLowerCase()
fun DeviceProperty.getLowerCased() = toLowerCase()
