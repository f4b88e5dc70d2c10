// Shrinker-made names inside the XMediator SDK core, as the app's kind-switch classes name them:
// only the members they call. Each is the body of an SDK-internal lambda; where the body hands a
// value on (a result to a callback, a task to run) the stand-in does that, otherwise it returns
// the log line it would write, or Unit.
package com.drabenex.xmediator.core.domain.tracking.adopportunity

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

object i {
    @JvmStatic
    fun a(adType: AdType, placementId: String, adSpace: String): Any = "Ad opportunity: $adType $placementId $adSpace"
}
