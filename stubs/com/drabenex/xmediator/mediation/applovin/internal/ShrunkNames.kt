// Shrinker-made names in the AppLovin adapter, as the kind-switch classes name them: the adapter
// state they read and write, the log lines they build, and the callbacks that resume a waiting
// adapter call.
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category

/** The kind of an ad event the adapter logs (load, show, click, ...). */
class p_2(val name: String) {
    override fun toString() = name
}

/** The last ad event kind the adapter logged. */
object h {
    @Volatile
    var a: p_2? = null
}

/** Whether the AppLovin SDK reported itself initialized. */
object n {
    @Volatile
    var b: Boolean = false
}

/** The log line of an ad event: the action and its kind; [caller] tells the two loggers apart. */
class a0_2(private val action: String, private val type: p_2, private val caller: Int) : () -> String {
    override fun invoke() = "$action: $type"
}

/** The two ad loggers, with the category they log under. */
class H_2(val c: Category = Category("APPLOVIN"))

class Q(val c: Category = Category("APPLOVIN"))

/** The HTML an ad's web view showed, as the detector classified it. */
class f {
    class a_2(val a: String)
}

/** Holds the callbacks of an adapter call until the SDK answers; the stand-in answers at once. */
class CallbackHost {
    fun b(callback: () -> Unit) = callback()

    fun c(callback: () -> Unit) = callback()
}

/** Adapter handles whose [a] runs the callbacks that resume a waiting call. */
class B_2(val a: CallbackHost = CallbackHost())

class D_2(val a: CallbackHost = CallbackHost())

class F_2(val a: CallbackHost = CallbackHost())

/** The callbacks: each resumes the waiting call once the SDK answers. */
class A_2(private val handle: B_2, private val continuation: SafeContinuation<Unit>) : () -> Unit {
    override fun invoke() = continuation.resume(Unit)
}

class C_2(private val handle: D_2, private val continuation: SafeContinuation<Unit>) : () -> Unit {
    override fun invoke() = continuation.resume(Unit)
}

class E(private val handle: F_2, private val continuation: SafeContinuation<Unit>) : () -> Unit {
    override fun invoke() = continuation.resume(Unit)
}
