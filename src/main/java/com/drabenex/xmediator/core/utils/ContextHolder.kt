package com.drabenex.xmediator.core.utils

import kotlin.coroutines.CoroutineContext

/** The SDK's dispatchers, with the context its background work runs in, made on first use. */
class ContextHolder : CoroutineDispatchers() {
    val context: Lazy<CoroutineContext> = lazy { io }
}
