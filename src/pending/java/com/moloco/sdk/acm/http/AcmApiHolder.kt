/*
 * Keeps one ApiService: init stores the client and URL, and the first getService call builds a
 * ServiceImpl from them and caches it.
 */
package com.moloco.sdk.acm.http

import io.ktor.client.HttpClient

internal object AcmApiHolder {
    private val serviceLazy = lazy { apiService }
    private lateinit var httpClient: HttpClient
    private lateinit var apiUrl: String

    // Only the first call takes effect; later calls are ignored.
    internal fun init(httpClient: HttpClient, apiUrl: String) {
        if (!this::httpClient.isInitialized) {
            this.httpClient = httpClient
            this.apiUrl = apiUrl
        }
    }

    /**
     * Must follow init; otherwise reading the lateinit fields throws.
     */
    internal fun getService(): ApiService = serviceLazy.value

    private val apiService: ServiceImpl
        get() = ServiceImpl(httpClient, apiUrl)
}
