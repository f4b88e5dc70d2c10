/*
 * Fetches the remote integration config and turns every failure into null. The OkHttp client, the
 * Retrofit instance and the service are each built lazily, in that chain, on the first
 * getTalneviaInfo call.
 */
package com.talnevia.elysiumsdk.apis

import android.util.Log
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

object TalneviaApi {
    /**
     * Passed through TalneviaApiSettings.baseUrl, whose result is the base URL Retrofit actually
     * uses.
     */
    private const val BASE_URL = "https://config-api.example/"
    private const val TAG = "TalneviaApi"

    private val okHttpClient: OkHttpClient by lazy { createOkHttpClient() }

    private val retrofit: Retrofit by lazy { createRetrofit() }

    private fun createOkHttpClient(): OkHttpClient {
        // A stall longer than 30 seconds in any phase raises a timeout, which getTalneviaInfo
        // catches as an IOException.
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    private fun createRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(TalneviaApiSettings.baseUrl(BASE_URL))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private val apiService: TalneviaApiService by lazy { retrofit.create(TalneviaApiService::class.java) }

    /**
     * Callers get null both on failure and when the service returns no body, so they cannot tell
     * the two apart.
     */
    suspend fun getTalneviaInfo(bundleId: String, os: String): IntegrationConfigResponse? {
        return try {
            apiService.getTalneviaConfig(bundleId = bundleId, os = os)
        } catch (e: HttpException) {
            val code = e.code()
            val message = e.message
            Log.e(TAG, "HTTP $code al obtener config (bundle_id=$bundleId, os=$os): $message")
            null
        } catch (e: IOException) {
            Log.e(TAG, "Error de red al obtener config: ${e.message}")
            null
        } catch (e: Exception) {
            // Anything else, such as a body Gson cannot convert, is logged with its stack trace.
            Log.e(TAG, "Error al obtener config remota: ${e.message}", e)
            null
        }
    }

}
