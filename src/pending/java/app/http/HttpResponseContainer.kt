package app.http

import app.reflect.ResponseType

/**
 * Pairs a response object with the type it is expected to be read as.
 */
data class HttpResponseContainer(val expectedType: ResponseType, val response: Any)
