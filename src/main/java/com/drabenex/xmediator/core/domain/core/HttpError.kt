/*
 * Closed set of HTTP failures, each with a message; SocketTimeout is a singleton.
 */
package com.drabenex.xmediator.core.domain.core

sealed class HttpError {
    abstract val message: String

    data class Unexpected(override val message: String) : HttpError()
    object SocketTimeout : HttpError() {
        override val message = "SocketTimeout"
    }
}
