package com.drabenex.xmediator.core.api.entities

/** Why a request to the backend failed. */
sealed class HttpError(val message: String) {
    class Unexpected(message: String) : HttpError(message)
    class ServerError(val code: Int, message: String) : HttpError(message)
    class NetworkError(message: String) : HttpError(message)
}
