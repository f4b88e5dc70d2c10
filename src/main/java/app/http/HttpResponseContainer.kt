/*
 * Holds a response object together with the Ktor type information for the type it is expected to
 * have.
 */
package app.http

import io.ktor.util.reflect.TypeInfo as ResponseType

data class HttpResponseContainer(val expectedType: ResponseType, val response: Any)
