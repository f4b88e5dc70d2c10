// Shrinker-made names inside the XMediator SDK core, as the app's kind-switch classes name them:
// only the members they call. Each is the body of an SDK-internal lambda; where the body hands a
// value on (a result to a callback, a task to run) the stand-in does that, otherwise it returns
// the log line it would write, or Unit.
package com.drabenex.xmediator.core.infrastructure.errortracking.crash.infrastructure

import org.json.JSONArray

object b_2 {
    /** The element of [array] at [index], as the crash report reads it. */
    @JvmStatic
    fun a(array: JSONArray, index: Int): Any? = array.opt(index)
}
