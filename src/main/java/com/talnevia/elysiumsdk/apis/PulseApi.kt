package com.talnevia.elysiumsdk.apis

/**
 * Pulse API.
 * Sends custom events to /v1/e/pulse.
 * Headers: Accept, X-Aether-Key, X-App-ID
 * Body: { user_id, event, params }
 */
object PulseApi {

    /**
     * Created on first use, so the network service is built on the first pulse call rather than
     * when PulseApi is first referenced.
     */
    private val repository: PulseRepository by lazy { PulseRepositoryImpl() }

    /** Sends a custom event: user_id, event name, and optional params. */
    suspend fun postPulseInfo(
        aetherKey: String,
        appId: String,
        userId: String,
        event: String,
        params: Map<String, Any> = emptyMap()
    ): Boolean = repository.sendEvent(
        AetherRequestHeaders(aetherKey = aetherKey, appId = appId),
        userId,
        event,
        params
    )
}
