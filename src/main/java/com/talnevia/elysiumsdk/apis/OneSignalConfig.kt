package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

/**
 * OneSignal configuration.
 * @property implementation Whether the OneSignal integration is enabled.
 * @property apiId OneSignal app ID. Maps to JSON field api_id.
 */
data class OneSignalConfig(
    val implementation: Boolean,
    @SerializedName("api_id") val apiId: String
)
