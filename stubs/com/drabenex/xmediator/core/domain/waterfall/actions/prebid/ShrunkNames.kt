// Shrinker-made names inside the XMediator SDK core, as the app's kind-switch classes name them:
// only the members they call. Each is the body of an SDK-internal lambda; where the body hands a
// value on (a result to a callback, a task to run) the stand-in does that, otherwise it returns
// the log line it would write, or Unit.
package com.drabenex.xmediator.core.domain.waterfall.actions.prebid

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.core.Either

class c_2 {
    companion object {
        @JvmStatic
        fun a(target: c_2?, instance: com.drabenex.xmediator.core.domain.initialization.entities.k?, result: Either.Error<InstanceError, *>): Any =
            "Bid failed for $instance: ${result.error.message}"

        @JvmStatic
        fun b(target: c_2?, instance: com.drabenex.xmediator.core.domain.initialization.entities.k?, result: Either<Any?, Any?>?): Any =
            "Bid result for $instance: $result"

        @JvmStatic
        fun a(target: c_2?, instance: com.drabenex.xmediator.core.domain.initialization.entities.k?, error: InstanceError): Any =
            "Bid failed for $instance: ${error.message}"
    }
}

class j_2 {
    companion object {
        @JvmStatic
        fun a(target: j_2?, instance: com.drabenex.xmediator.core.domain.initialization.entities.k, result: Either<Any?, Any?>?): Any =
            "Prebid result for $instance: $result"

        @JvmStatic
        fun a(target: j_2?, instance: com.drabenex.xmediator.core.domain.initialization.entities.k, error: InstanceError?): Any =
            "Prebid failed for $instance: ${error?.message}"

        @JvmStatic
        fun a(target: j_2?, bid: com.drabenex.xmediator.core.domain.waterfall.entities.bid.b_2, error: InstanceError?): Any =
            "Prebid failed for $bid: ${error?.message}"
    }
}
