// Shrinker-made names inside the XMediator SDK core, as the app's kind-switch classes name them:
// only the members they call. Each is the body of an SDK-internal lambda; where the body hands a
// value on (a result to a callback, a task to run) the stand-in does that, otherwise it returns
// the log line it would write, or Unit.
package com.drabenex.xmediator.core.domain.capping.infrastructure.engine

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

object a_2 {
    @JvmStatic
    fun a(adType: AdType, placementId: String, cappings: List<com.drabenex.xmediator.core.domain.capping.domain.entities.k?>): Any =
        "Cappings for $adType $placementId: $cappings"

    @JvmStatic
    fun b(adType: AdType, placementId: String, cappings: ArrayList<com.drabenex.xmediator.core.domain.capping.domain.entities.k?>): Any =
        "Cappings updated for $adType $placementId: $cappings"
}
