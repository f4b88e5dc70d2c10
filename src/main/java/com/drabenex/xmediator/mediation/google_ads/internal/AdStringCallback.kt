/*
 * Turns a Retrofit callback into one Either result: the response body as a string on success,
 * otherwise an HttpError.Unexpected with a coded message.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class AdStringCallback(
    private val service: AdFormatType,
    private val callback: (Either<HttpError, String>) -> Unit
) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // A successful status with no body still falls through to the error, and a 404 status
        // gives ad_string_http_error_404.
        val apiError = response.raw()
        if (apiError.isSuccessful) {
            val body = response.body()
            if (body != null) {
                callback(success(body.string()))
                return
            }
        }
        callback(error(HttpError.Unexpected("ad_string_http_error_${apiError.code}")))
    }

    override fun onFailure(call: Call<ResponseBody>, e: Throwable) {
        // Transport failures carry the throwable's message after an ad_string_ prefix.
        callback(error(HttpError.Unexpected("ad_string_${e.message}")))
    }
}
