package com.talnevia.elysiumsdk.apis

import android.util.Log
import com.google.firebase.messaging.r_2
import java.io.IOException
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import retrofit2.HttpException
import xd.B_2
import xd.C_2
import ye.J_2
import ze.a_2

object AetherNetworkCore {
    private const val BASE_URL = "https://api.service.example/"

    private val okHttpClient: C_2 by lazy {
        C_2(
            B_2().apply {
                b(30, TimeUnit.SECONDS)
                d(30, TimeUnit.SECONDS)
                f(30, TimeUnit.SECONDS)
            }
        )
    }

    private val retrofit: J_2 by lazy {
        val builder = r_2(25)
        builder.q(BASE_URL)
        builder.c = Objects.requireNonNull(okHttpClient, "client == null")
        builder.o(a_2.c())
        builder.s()
    }

    fun <T> createService(serviceClass: Class<T>): T = retrofit.b(serviceClass)
}

suspend fun runAetherCall(
    tag: String,
    operationLabel: String,
    networkCall: suspend () -> Unit
): Boolean {
    // Returns true only if networkCall finishes without throwing; every caught failure is logged
    // and mapped to false.
    return try {
        networkCall()
        true
    } catch (exception: CancellationException) {
        // Cancellation is rethrown so the coroutine stops, instead of being reported as a failed
        // call.
        throw exception
    } catch (exception: HttpException) {
        val detailMessage = exception.message
        Log.e(tag, "HTTP ${exception.b} $operationLabel: $detailMessage")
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
