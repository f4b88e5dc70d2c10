package com.talnevia.elysiumsdk.apis

/** Pulse: send custom events to Aether. */
interface PulseRepository {
    /**
     * Callers of PulseApi receive this Boolean unchanged.
     */
    suspend fun sendEvent(
        headers: AetherRequestHeaders,
        userId: String,
        event: String,
        params: Map<String, Any>
    ): Boolean
}
