package com.talnevia.elysiumsdk.apis

import W7.c_2

/**
 * OneSignal configuration.
 * @property implementation Whether the OneSignal integration is enabled.
 * @property apiId OneSignal app ID. Maps to JSON field api_id.
 */
data class OneSignalConfig(
    val implementation: Boolean,
    @c_2("api_id") val apiId: String
)
