/*
 * Keeps a bulk log endpoint with its token and checks that the endpoint is a usable http or https
 * URL.
 */
package com.drabenex.xmediator.core.utils.logging.config

import java.net.URI

class ServerConfiguration(bulkEndpoint: String, val token: String) {
    val endpoint: String = bulkEndpoint

    /**
     * Basic URL validation.
     */
    fun isValidUrl(): Boolean {
        return try {
            val uri = URI(endpoint)
            val scheme = uri.scheme
            val host = uri.host

            (scheme == "http" || scheme == "https") &&
                host != null &&
                host.isNotBlank()
        } catch (_: Throwable) {
            // A malformed endpoint makes URI throw, which is reported as invalid instead of
            // propagating.
            false
        }
    }
}
