/*
 * Throttles waterfall requests per placement. A response carrying a numeric pacing header and a
 * placement id header marks that placement as blocked in the PlacementBlocker. Later waterfall
 * requests for a blocked placement wait for the configured sleep duration and then get a locally
 * built response instead of reaching the server. Requests to other endpoints, or without a
 * placement id header, always go through.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import com.drabenex.xmediator.core.domain.initialization.InitializationState
import com.drabenex.xmediator.core.infrastructure.api.networking.PlacementBlocker
import com.drabenex.xmediator.core.infrastructure.api.networking.PlacementBlockerDefault
import com.drabenex.xmediator.core.infrastructure.api.networking.SleepMillis
import com.drabenex.xmediator.core.infrastructure.api.networking.SleepMillisDefault
import com.drabenex.xmediator.core.infrastructure.repositories.AdapterRepository
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import okhttp3.Protocol
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal class PacingInterceptor(
    private val sessionParamsRepository: InitializationState = AdapterRepository,
    private val pacingTimeTracker: PlacementBlocker = PlacementBlockerDefault(),
    private val sleepMillis: SleepMillis = SleepMillisDefault(),
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val placementId = request.header(HEADER_PLACEMENT_ID)
        val path = request.url.encodedPath
        // Takes the last path segment, so /api/xmediator/waterfall and /waterfall both give
        // waterfall; a trailing slash gives an empty segment that never matches.
        val endPoint = path.split("/").last()
        val waterfallEndPoint = "xmediator/waterfall".split("/").last()

        if (placementId != null && endPoint == waterfallEndPoint && pacingTimeTracker.isBlocked(placementId)) {
            XMediatorLogger.warning(Category.pacing) {
                sleepDurationMessage(this@PacingInterceptor)
            }
            // The sleep blocks the calling thread before the response is returned.
            sleepMillis(sessionParamsRepository.getInitStatus().pacingSleepDuration)

            // Local response that short-circuits the blocked waterfall request
            return Response.Builder()
                .message("pacing")
                .protocol(Protocol.HTTP_2)
                .code(801)
                .body("".toResponseBody())
                .request(request)
                .build()
        }

        val response = chain.proceed(request)

        // The placement id comes from the response headers, not the request; for example
        // x3m-pacing: 30000 with x3m-placement-id: p1 blocks p1 for 30000, while a non-numeric
        // pacing value blocks nothing.
        parsePacingHeaders(response.headers)?.let { (placementId, timeoutMillis) ->
            pacingTimeTracker.block(placementId, timeoutMillis)
        }

        return response
    }

    companion object {
        private const val PACING_HEADER = "x3m-pacing"
        private const val HEADER_PLACEMENT_ID = "x3m-placement-id"

        private fun sleepDurationMessage(interceptor: PacingInterceptor): String {
            return "Pacing applied sleep duration: ${interceptor.sessionParamsRepository.getInitStatus().pacingSleepDuration}"
        }

        /**
         * Returns null unless both headers are present and the pacing value parses as a Long; the
         * warning is logged only when a pair is returned.
         */
        private fun parsePacingHeaders(headers: Headers): Pair<String, Long>? {
            val pacingHeader = headers[PACING_HEADER]
            val timeoutMillis = pacingHeader?.toLongOrNull()
            val placementId = headers[HEADER_PLACEMENT_ID]

            if (timeoutMillis != null && placementId != null) {
                XMediatorLogger.warning(Category.pacing) {
                    pacingHeadersMessage(timeoutMillis, placementId)
                }
                return Pair(placementId, timeoutMillis)
            }

            return null
        }

        private fun pacingHeadersMessage(
            timeoutMillis: Long,
            placementId: String
        ): String {
            return "Pacing headers: pacingTimeout = $timeoutMillis, placementId = $placementId"
        }

    }
}
