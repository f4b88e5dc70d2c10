package com.drabenex.xmediator.mediation.google_ads.internal

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The ad string service of one bid format ("ITT", "BAN", "REW"): it fetches the ad string a load's URL
 * names, and answers it or the failure.
 */
internal class AdFormatType(val format: String) {
    private val api by lazy { Retrofit.Builder().baseUrl("http://localhost/").build().create(AdStringApi::class.java) }

    fun loadUrl(url: String, onResult: (Result<String>) -> Unit) {
        api.fetchAdString(url).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                onResult(
                    if (response.isSuccessful && body != null) Result.success(body.string())
                    else Result.failure(IllegalStateException("ad_string_http_error_${response.code()}"))
                )
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) = onResult(Result.failure(t))
        })
    }
}
