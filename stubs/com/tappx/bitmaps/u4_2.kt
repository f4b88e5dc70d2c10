// Stand-in for a shrinker-merged class under a Tappx package name (kind switch; not in the first
// commit): the providers that app.util.DelegatingListener wires (kind 12 and the context-module form),
// other kinds (23: BCard text-editor listener, 24: generated-QR list listener) are built by their
// callers.
package com.tappx.bitmaps

import appcontext.ContextHolder
import inject.Provider

class u4_2 : Provider {
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val flag: Boolean
    @JvmField val second: Any?
    private var third: Any? = null

    constructor(kind: Int, first: Any?, flag: Boolean, second: Any?) {
        this.kind = kind
        this.first = first
        this.flag = flag
        this.second = second
    }

    // The context module: a holder with the context, a default provider and a context provider.
    constructor(holder: ContextHolder, defaults: Provider, context: Provider) {
        kind = 0
        first = holder
        flag = false
        second = defaults
        third = context
    }

    override fun get(): Any? {
        return when (kind) {
            // The context wins; the default provider answers when no context was set.
            0 -> (third as Provider).get() ?: (second as Provider).get()
            else -> (second as? Provider)?.get()
        }
    }
}
