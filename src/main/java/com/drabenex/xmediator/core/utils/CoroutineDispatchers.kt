package com.drabenex.xmediator.core.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the SDK runs on, under the names its classes use: main/ui for callbacks and
 * views, io for disk and network, default/background for the rest.
 */
open class CoroutineDispatchers(
    val main: CoroutineDispatcher = Dispatchers.Main,
    val io: CoroutineDispatcher = Dispatchers.IO,
    val default: CoroutineDispatcher = Dispatchers.Default,
) {
    val ui get() = main
    val mainContext get() = main
    val IO get() = io
    val ioContext get() = io
    val ioDispatcher get() = io
    val ioCoroutineDispatcher get() = io
    val moduleCoroutineDispatcher get() = io
    val background get() = default
    val defaultContext get() = default
    val defaultCoroutineDispatcher get() = default
    val dispatcher get() = default
    val scopeContext get() = default
    val coroutineContext get() = default
    val computation get() = default
    val mainImmediate: Lazy<CoroutineDispatcher> = lazy { Dispatchers.Main.immediate }
    @JvmField val backgroundContext: Lazy<CoroutineDispatcher> = lazy { default }
}

/** The context the suite's services read and write in (ContextHolder keeps its own, made on first use). */
val CoroutineDispatchers.context: CoroutineDispatcher get() = io
