// Shrinker-made names inside the XMediator SDK core, as the app's kind-switch classes name them:
// only the members they call. Each is the body of an SDK-internal lambda; where the body hands a
// value on (a result to a callback, a task to run) the stand-in does that, otherwise it returns
// the log line it would write, or Unit.
package com.drabenex.xmediator.core.domain.capping.infrastructure

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

class e_2 {
    companion object {
        @JvmStatic
        fun a(target: e_2, elapsedMinutes: Long): Any? = Unit
    }
}

object g_2 {
    @JvmStatic
    fun b(capping: com.drabenex.xmediator.core.domain.capping.domain.entities.k, adType: AdType, placementId: String): Any =
        "Capping $capping reached for $adType $placementId"
}
