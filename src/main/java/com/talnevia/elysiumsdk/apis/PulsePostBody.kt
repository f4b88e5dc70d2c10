package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

/**
 * Send events (Custom) - /v1/e/pulse
 * Body: user_id, event, params (optional JSON).
 */
data class PulsePostBody(
    @SerializedName("user_id") val userId: String,
    val event: String,
    val params: Map<String, Any> = emptyMap()
)
