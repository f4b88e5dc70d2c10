/*
 * Continuation for Fullscreen.resolveLoad that keeps its state in label, result and
 * cachedFullscreen. Each resumption stores the result, sets the sign bit of label and calls
 * resolveLoad again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.drabenex.xmediator.core.domain.fullscreen

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResolveLoadContinuation(
    private val fullscreen: Fullscreen,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var cachedFullscreen: Fullscreen? = null
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return fullscreen.resolveLoad(null, this)
    }
}
