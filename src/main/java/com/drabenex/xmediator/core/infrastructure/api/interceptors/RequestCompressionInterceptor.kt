/*
 * Gzip-compresses request bodies when the compression toggle is on, marking the request with
 * Content-Encoding: gzip and keeping its method. Requests without a body, or that already declare
 * an encoding, are sent as they are.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response

internal class RequestCompressionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!XMediatorToggles.isRequestBodyCompressionEnabled) {
            return chain.proceed(chain.request())
        }

        val request = chain.request()
        val body = request.body
        // A request that already declares Content-Encoding is left alone so no second encoding is
        // applied.
        if (body == null || request.header(CONTENT_ENCODING) != null) {
            return chain.proceed(request)
        }

        val compressedRequest = GzipRequestBody(body)
        XMediatorLogger.info(Category.requestCompression) {
            compressionLogMessage(body, compressedRequest)
        }

        val compressedRequestWithHeader = request
            .newBuilder()
            .header(CONTENT_ENCODING, "gzip")
            .method(request.method, compressedRequest)
            .build()

        return chain.proceed(compressedRequestWithHeader)
    }

    companion object {

        private const val CONTENT_ENCODING = "Content-Encoding"

        private fun compressionLogMessage(
            before: RequestBody,
            after: RequestBody,
        ): String {
            // The after value is always -1 because GzipRequestBody reports an unknown length;
            // before may also be -1 if the original body does not know its size.
            return "Request compressed: before ${before.contentLength()} -> after ${after.contentLength()}"
        }
    }
}
