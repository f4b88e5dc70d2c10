/*
 * Adds an x3m-settings header to every outgoing request, with the value ok when built with enabled
 * true and error otherwise, then sends the rebuilt request down the chain.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import okhttp3.Interceptor
import okhttp3.Response

internal class X3mSettingsInterceptor(private val enabled: Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.request()
            .newBuilder()
            .apply {
                addHeader(X3M_SETTINGS, if (enabled) OK else ERROR)
            }.build()
            .let { chain.proceed(it) }
    }

    private companion object {
        private const val X3M_SETTINGS: String = "x3m-settings"
        private const val OK: String = "ok"
        private const val ERROR: String = "error"
    }
}
