// Shrinker-made names inside the XMediator SDK core, as the app's kind-switch classes name them:
// only the members they call. Each is the body of an SDK-internal lambda; where the body hands a
// value on (a result to a callback, a task to run) the stand-in does that, otherwise it returns
// the log line it would write, or Unit.
package com.drabenex.xmediator.core.domain.waterfall.actions

class m_2 {
    companion object {
        @JvmStatic
        fun a(target: m_2, action: A_2?, block: Function0<Any?>): Any = block() ?: Unit
    }
}
