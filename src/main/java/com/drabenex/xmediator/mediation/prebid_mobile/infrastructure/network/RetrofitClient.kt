package com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit

object RetrofitClient {
    // Client built once, on first use, against the proxy base URL.
    val client by lazy {
        val objBuilder: Retrofit.Builder = Retrofit.Builder()
        objBuilder.baseUrl("http://proxy.int.stg.example:4000/")
        objBuilder.client(OkHttpClient())
        objBuilder.build()
    }
}
