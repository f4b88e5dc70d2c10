package com.drabenex.xmediator.core.infrastructure.api.interceptors

import xd.K_2
import xd.w_2
import xd.x_2

internal class X3mSettingsInterceptor(private val enabled: Boolean) : x_2 {
    override fun intercept(chain: w_2): K_2 {
        return chain.request()
            .c()
            .apply {
                // Sends "ok" under x3m-settings when enabled, otherwise "error"; the entry is
                // added on every request.
                a(X3M_SETTINGS, if (enabled) OK else ERROR)
            }.b()
            .let { chain.proceed(it) }
    }

    private companion object {
        private const val X3M_SETTINGS: String = "x3m-settings"
        private const val OK: String = "ok"
        private const val ERROR: String = "error"
    }
}
