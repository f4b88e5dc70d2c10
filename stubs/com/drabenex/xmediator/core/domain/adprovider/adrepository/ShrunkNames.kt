// Shrinker-made names inside the XMediator SDK core, as the app's kind-switch classes name them:
// only the members they call. Each is the body of an SDK-internal lambda; where the body hands a
// value on (a result to a callback, a task to run) the stand-in does that, otherwise it returns
// the log line it would write, or Unit.
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.SafeContinuation
import kotlin.jvm.internal.Ref

class M_2 {
    companion object {
        /** The log line for [line]. */
        @JvmStatic
        fun a(line: String): Any? = line

        @JvmStatic
        fun a(target: M_2, task: com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.c_2, continuation: SafeContinuation<*>): Any? = Unit

        @JvmStatic
        fun a(target: M_2, continuation: SafeContinuation<*>, result: com.drabenex.xmediator.core.domain.waterfall.entities.result.t_2): Any? = Unit

        @JvmStatic
        fun a(target: M_2, result: com.drabenex.xmediator.core.domain.waterfall.entities.result.d_2): Any? = Unit
    }
}

class m_2 {
    companion object {
        /** The log line for [line]. */
        @JvmStatic
        fun a(line: String): Any? = line
    }

    object b {
        @JvmStatic
        fun a(target: m_2, task: com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.c_2, continuation: SafeContinuation<*>): Any? = Unit

        @JvmStatic
        fun a(target: m_2, continuation: SafeContinuation<*>, result: com.drabenex.xmediator.core.domain.waterfall.entities.result.t_2): Any? = Unit

        @JvmStatic
        fun a(target: m_2, result: com.drabenex.xmediator.core.domain.waterfall.entities.result.d_2): Any? = Unit
    }
}

class O_2 {
    companion object {
        @JvmStatic
        fun a(
            previous: com.drabenex.xmediator.core.domain.waterfall.entities.result.g_2?,
            current: com.drabenex.xmediator.core.domain.waterfall.entities.result.g_2?,
            owner: O_2,
        ): Any = "Waterfall result changed: $previous -> $current"
    }
}

object x_2 {
    /** The log line for [line]. */
    @JvmStatic
    fun a(line: String): Any? = line

    @JvmStatic
    fun a(target: com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.a_2, networkName: String): Any? = Unit
}
