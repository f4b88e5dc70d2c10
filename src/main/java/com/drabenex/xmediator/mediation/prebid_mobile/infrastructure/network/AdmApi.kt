/*
 * Retrofit interface whose one call fetches a raw response body from a URL given at call time.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.network

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url
import okhttp3.ResponseBody as N_2

interface AdmApi {
    @GET("")
    fun fetchAdm(@Url url: String): Call<N_2>
}
