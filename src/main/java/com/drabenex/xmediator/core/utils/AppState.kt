package com.drabenex.xmediator.core.utils

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** The context the suite's screens collect their state on: the main thread, which owns their views. */
internal class AppState {
    val coroutineContext: Lazy<CoroutineContext> = lazy { Dispatchers.Main }
}
