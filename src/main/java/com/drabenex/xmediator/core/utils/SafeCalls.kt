package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.UUID

/**
 * Suspends until the callback-style [block] resumes the given continuation once.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun <T> wrapCallback(block: (SafeContinuation<T>) -> Unit): T =
    suspendCancellableCoroutine<Any?> { continuation ->
        block(GuardedContinuation(continuation) as SafeContinuation<T>)
    } as T

internal inline fun <T> safeOrNull(block: () -> T): T? = try {
    block()
} catch (e: Exception) {
    XMediatorLogger.warning { "Ignored error: ${e.message}" }
    null
}

internal inline fun safe(block: () -> Unit) {
    safeOrNull(block)
}

internal inline fun <T> safeCall(defaultValue: T, block: () -> T): T = safeOrNull(block) ?: defaultValue

internal inline fun unitSafeCall(block: () -> Unit) = safe(block)

/** The first block of a UUID, a short id for logs. */
internal fun UUID.short(): String = toString().substringBefore('-')

internal fun UUID.short_(): String = short()

/**
 * Suspends in [context] until [block] hands its callback a result; a second call is ignored.
 */
internal suspend fun <T> wrapCallback(context: kotlin.coroutines.CoroutineContext, block: (SafeContinuation<T>) -> Unit): T =
    kotlinx.coroutines.withContext(context) { wrapCallback<T>(block) }

/** The receiver form of [wrapCallback], as `coroutineContext.wrapCallback { continuation -> ... }`. */
@JvmName("wrapCallbackIn")
internal suspend fun <T> kotlin.coroutines.CoroutineContext.wrapCallback(block: (SafeContinuation<T>) -> Unit): T =
    wrapCallback(this, block)
