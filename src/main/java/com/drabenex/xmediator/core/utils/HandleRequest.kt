package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CancellationException
import retrofit2.Response

/** Runs an API request: the answer's body, or null (logged) where it failed or the backend refused it. */
internal suspend fun <T> handleRequest(request: suspend () -> Response<T>): T? = try {
    val response = request()
    if (!response.isSuccessful) XMediatorLogger.warning(Category.apiRequest) { "Request refused: ${response.code()}" }
    response.body()
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    XMediatorLogger.error(Category.apiRequest) { "Request failed: $e" }
    null
}
