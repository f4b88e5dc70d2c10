/*
 * Passes successful responses through untouched. For failed ones it reads the whole body as a
 * string and rebuilds the response with an equivalent body, so callers can still read it. It then
 * logs the status code with the body rendered as key=value pairs when it parses as a JSON object.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import com.drabenex.xmediator.consent.infrastructure.LogMessageSupplier
import com.drabenex.xmediator.core.utils.getApiRequest
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import org.json.JSONException
import org.json.JSONObject
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

internal object ErrorResponseInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.isSuccessful) {
            return response
        }

        val code = response.code
        val bodyString: ResponseBody? = response.body
        // string() drains the one-shot body, so after this line the original can no longer be
        // read; content is null when the response had no body.
        val content: String? = bodyString?.string()

        val responseBuilder = response.newBuilder()

        // The body was consumed to read it, so it is replaced with a fresh copy
        if (bodyString != null && content != null) {
            val mediaType = bodyString.contentType()
            val bytesSuccess = content.toByteArray()
            val body = bytesSuccess.toResponseBody(mediaType)
            responseBuilder.body(body)
        }

        val newResponse = responseBuilder.build()
        // Logging failures are swallowed so they can never replace the real error response that is
        // returned.
        try {
            logErrorBody(code, content)
        } catch (_: Exception) {
        }
        bodyString?.close()
        return newResponse
    }

    private fun logErrorBody(code: Int, body: String?) {
        body ?: return

        // A body that is not a JSON object, such as plain text or an array, is logged as no data.
        val message = try {
            val json = JSONObject(body)
            getErrorMessage(json)
        } catch (_: JSONException) {
            "no data"
        }

        XMediatorLogger.info(Category.getApiRequest()) {
            LogMessageSupplier(code, message, 2).invoke() as String
        }
    }

    @JvmStatic
    fun errorMessage(code: Int, message: String): String {
        return "Request failed: code=$code, $message"
    }

    /**
     * Lists every top-level key in iteration order, each followed by a comma; for example
     * {"code":5,"msg":"x"} gives Error: [code=5,msg=x,].
     */
    private fun getErrorMessage(json: JSONObject): String {
        val sb = StringBuilder()
        sb.append("Error: [")
        for (key in json.keys()) {
            sb.append("$key=${json[key]}")
            sb.append(",")
        }
        sb.append("]")
        return sb.toString()
    }

}
