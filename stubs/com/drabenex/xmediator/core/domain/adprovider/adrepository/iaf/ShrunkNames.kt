// Shrinker-made names inside the XMediator SDK core, as the app's kind-switch classes name them:
// only the members they call. Each is the body of an SDK-internal lambda; where the body hands a
// value on (a result to a callback, a task to run) the stand-in does that, otherwise it returns
// the log line it would write, or Unit.
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.SafeContinuation

class e_2 {
    companion object {
        /** The log line for [line]. */
        @JvmStatic
        fun a(line: String): Any? = line

        @JvmStatic
        fun a(target: e_2, continuation: SafeContinuation<*>, result: com.drabenex.xmediator.core.domain.waterfall.entities.result.t_2): Any? = Unit

        @JvmStatic
        fun a(target: e_2, task: com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.c_2, continuation: SafeContinuation<*>): Any? = Unit
    }
}
