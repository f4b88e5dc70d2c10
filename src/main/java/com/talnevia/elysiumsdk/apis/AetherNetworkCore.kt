/*
 * Creates one shared Retrofit instance on first use, backed by an OkHttp client with 30-second
 * connect, read and write timeouts and a Gson converter, and hands out service proxies from it.
 * runAetherCall wraps a suspending request and reports success as true. HTTP errors, network
 * errors and any other exception are logged under the caller's tag and returned as false, while
 * cancellation passes through.
 */
package com.talnevia.elysiumsdk.apis

import android.util.Log
import java.io.IOException
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import retrofit2.HttpException
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AetherNetworkCore {
    private const val BASE_URL = "https://api.service.example/"

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
        }.build()
    }

    /**
     * Built lazily on the first createService call, with the base URL taken from
     * TalneviaApiSettings.baseUrl given BASE_URL.
     */
    private val retrofit: Retrofit by lazy {
        val builder = Retrofit.Builder()
        builder.baseUrl(TalneviaApiSettings.baseUrl(BASE_URL))
        builder.client(Objects.requireNonNull(okHttpClient, "client == null"))
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.build()
    }

    fun <T> createService(serviceClass: Class<T>): T = retrofit.create(serviceClass)
}

suspend fun runAetherCall(
    tag: String,
    operationLabel: String,
    networkCall: suspend () -> Unit
): Boolean {
    return try {
        networkCall()
        true
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: HttpException) {
        val detailMessage = exception.message
        Log.e(tag, "HTTP ${exception.code()} $operationLabel: $detailMessage")
        false
    } catch (exception: IOException) {
        val detailMessage = exception.message
        Log.e(tag, "Error de red $operationLabel: $detailMessage")
        false
    } catch (exception: Exception) {
        val detailMessage = exception.message
        Log.e(tag, "Error $operationLabel: $detailMessage", exception)
        false
    }
}
