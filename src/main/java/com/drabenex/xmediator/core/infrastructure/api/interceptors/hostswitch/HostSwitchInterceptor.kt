/*
 * Rewrites every outgoing call onto the host the selector currently names and reports each outcome
 * to the status service. That service may ping and switch hosts in the background. An IOException
 * is reported first and then rethrown, so the caller still sees the failure.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

internal class HostSwitchInterceptor(
    private val networkHostStatusService: NetworkHostStatusServiceDefault
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Every request is aimed at the selector's current host, keeping its path and query.
        val currentHost = networkHostStatusService.hostService.getCurrentHost()
        val currentHostUrl = currentHost.toHttpUrlOrNull()
        val newUrl = currentHostUrl?.let { originalRequest.url.newBuilder().scheme(it.scheme).host(it.host).port(it.port).build() }
        // If the current host does not parse, the original request is sent as it is.
        newUrl?.let {
            val request = originalRequest.newBuilder()
                .url(it)
                .build()

            // The rewritten URL is reported, so the service checks the host that was actually
            // contacted. Throwables other than IOException pass through unreported.
            return try {
                val response = chain.proceed(request)
                networkHostStatusService.onResponse(response, request.url)
                response
            } catch (io: IOException) {
                networkHostStatusService.onRequestError(io, request.url)
                throw io
            }
        }
        return try {
            val response = chain.proceed(originalRequest)
            networkHostStatusService.onResponse(response, originalRequest.url)
            response
        } catch (io: IOException) {
            networkHostStatusService.onRequestError(io, originalRequest.url)
            throw io
        }
    }

}
