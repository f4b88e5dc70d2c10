package com.talnevia.elysiumsdk.apis

import W7.c_2

/**
 * Send events (Custom) - /v1/e/pulse
 * Body: user_id, event, params (optional JSON).
 */
data class PulsePostBody(
    @c_2("user_id") val userId: String,
    val event: String,
    val params: Map<String, Any> = emptyMap()
)
