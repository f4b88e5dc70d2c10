// Shrinker-made names inside the XMediator SDK core, as the app's kind-switch classes name them:
// only the members they call. Each is the body of an SDK-internal lambda; where the body hands a
// value on (a result to a callback, a task to run) the stand-in does that, otherwise it returns
// the log line it would write, or Unit.
package com.drabenex.xmediator.core.domain.initialization

import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.MediationResult

class a_2 {
    companion object {
        /** The log line for [line]. */
        @JvmStatic
        fun a(line: String): Any? = line

        /** Hands the init result to the app's callback. */
        @JvmStatic
        fun a(callback: (Any?) -> Any?, result: InitResult): Any? = callback(result)

        @JvmStatic
        fun a(dispatcher: (Any?) -> Any?, target: a_2, callback: (Any?) -> Any?, result: InitResult.Success<*>): Any? = callback(result)
    }
}

object e_2 {
    /** Hands the mediation result to the app's callback. */
    @JvmStatic
    fun a(callback: (Any?) -> Any?, result: MediationResult): Any? = callback(result)
}

/** The log line of a failed ad-string request; [kind] tells the interstitial (2) and rewarded (3) apart. */
class D_2(private val result: com.drabenex.xmediator.core.domain.core.Either<*, *>, private val kind: Int) : () -> String {
    override fun invoke() = "Ad string request failed (${if (kind == 2) "interstitial" else "rewarded"}): $result"
}
