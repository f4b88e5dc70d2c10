/*
 * Pings through the injected PingApi and logs the host and the reply status under the hostSwitch
 * category; the host argument appears only in the log line.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import com.drabenex.xmediator.core.infrastructure.dto.PingResponseDto
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import retrofit2.Response

internal class PingVerifierDefault(private val api: PingApi) : PingVerifier {
    override suspend fun ping(host: String): Boolean {
        XMediatorLogger.debug(Category.hostSwitch) { buildPingLogMessage(host) }
        val response = api.ping()
        XMediatorLogger.debug(Category.hostSwitch) { buildPingResponseMessage(response) }
        // True only for a non-null body whose status is exactly pong; a null body gives false, and
        // errors thrown by the call propagate.
        return response.body()?.status == "pong"
    }

    companion object {
        private fun buildPingLogMessage(host: String) = "Pinging  host $host"

        private fun buildPingResponseMessage(response: Response<PingResponseDto>) =
            "Ping response was ${response.body()?.status}"
    }
}
