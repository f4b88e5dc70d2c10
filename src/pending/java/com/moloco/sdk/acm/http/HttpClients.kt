/*
 * Builds Ktor clients with two plugins installed and exposes one shared client, created on the
 * first read of client.
 */
package com.moloco.sdk.acm.http

import io.ktor.client.HttpClient
import io.ktor.client.plugins.k
import io.ktor.client.plugins.l_2

private val sharedClientLazy = lazy {
    createHttpClient()
}

internal fun createHttpClient(): HttpClient {
    return HttpClient {
        install(l_2.b)
        install(k.b)
    }
}

internal val client: HttpClient
    get() = sharedClientLazy.value
