/*
 * Receives the outcome of a Retrofit call that downloads a body as text and reports it through the
 * callback. A successful response with a body becomes a success holding the body string. An HTTP
 * failure, a missing body or a transport error is logged as a warning and becomes
 * HttpError.Unexpected.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.infrastructure

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.core.HttpError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.utils.loggerCategory
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdmRepositoryDefaultGetAdm1(
    val repository: AdmRepositoryDefault,
    val callback: (Either<HttpError, String>) -> Unit
) : Callback<ResponseBody> {
    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
            if (response.isSuccessful) {
                // A successful response with a null body skips this block and is reported like an
                // HTTP error, using its status code.
                response.body()?.let {
                    val response = it.string()
                    callback(success(response))
                    // Returning here keeps the failure path below from running, so the callback
                    // fires only once per response.
                    return
                }
            }
            XMediatorLogger.warning(Category.loggerCategory) {
                "getAdmFailure: error resolving ${call.request().url} with code ${response.code()}"
            }
            // A 404 yields "http_error_404". A 200 with a null body yields "http_error_200".
            val error = "http_error_${response.code()}"
            callback(error(HttpError.Unexpected(error)))
    }

    override fun onFailure(call: Call<ResponseBody>, e: Throwable) {
        val message = e.message
        XMediatorLogger.warning(Category.loggerCategory) {
            "getAdmFailure: error resolving ${call.request().url} with message $message"
        }
        // The exception message is only logged; the callback always receives the fixed text
        // "unknown".
        callback(error(HttpError.Unexpected("unknown")))
    }
}
