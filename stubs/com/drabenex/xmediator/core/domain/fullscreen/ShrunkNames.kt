// Shrinker-made names inside the XMediator SDK core, as the app's kind-switch classes name them:
// only the members they call. Each is the body of an SDK-internal lambda; where the body hands a
// value on (a result to a callback, a task to run) the stand-in does that, otherwise it returns
// the log line it would write, or Unit.
package com.drabenex.xmediator.core.domain.fullscreen

import com.drabenex.xmediator.core.api.entities.ShowError
import java.lang.reflect.Field

class b_2 {
    companion object {
        @JvmStatic
        fun a(error: ShowError?, target: b_2, placementId: String): Any = "Show failed for $placementId: ${error?.message}"
    }
}

class e_2 {
    companion object {
        /** The log line for [line]. */
        @JvmStatic
        fun b(line: String): Any? = line

        @JvmStatic
        fun a(target: e_2?, name: String, type: Class<*>?): Any = "Field $name of type $type"

        @JvmStatic
        fun a(target: e_2?, field: Field?, value: Any?): Any = "Field ${field?.name} = $value"
    }
}
