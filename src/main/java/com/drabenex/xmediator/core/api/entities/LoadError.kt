package com.drabenex.xmediator.core.api.entities

/** Why a load gave no ad. */
sealed class LoadError(val message: String) {
    object NoFill : LoadError("no fill")
    class RequestFailed(val httpError: HttpError) : LoadError(httpError.message)
    class Unexpected(message: String) : LoadError(message)
}
