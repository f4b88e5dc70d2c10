package com.talnevia.elysiumsdk.apis

/** Default implementation; the service can be injected. */
class PulseRepositoryImpl(
    private val service: PulseService = AetherNetworkCore.createService(PulseService::class.java)
) : PulseRepository {

    override suspend fun sendEvent(
        headers: AetherRequestHeaders,
        userId: String,
        event: String,
        params: Map<String, Any>
    ): Boolean {
        // PulseApi defaults params to an empty map, so the body always carries a params map.
        val body = PulsePostBody(userId = userId, event = event, params = params)
        // The operation label includes X-App-ID and the event name, but not the Aether key or user
        // id.
        return runAetherCall(
            tag = "PulseApi",
            operationLabel = "pulse (X-App-ID=${headers.appId}, event=$event)"
        ) {
            // The response body is only closed; its content is not read.
            service.postPulse(headers.accept, headers.aetherKey, headers.appId, body).use { }
        }
    }
}
