package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

/** Tells whether a host still answers. */
internal fun interface PingVerifier {
    suspend fun ping(host: String): Boolean
}
