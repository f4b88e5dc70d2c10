/*
 * Forwards each request unchanged down the chain and returns its response.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import okhttp3.Interceptor

internal class PassThroughInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain) = chain.proceed(chain.request())
}
