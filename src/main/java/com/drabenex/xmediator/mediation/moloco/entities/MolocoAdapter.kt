package com.drabenex.xmediator.mediation.moloco.entities

import com.moloco.sdk.publisher.MediationInfo

/** What the Moloco adapters share once the SDK is initialized: the mediation info it was told. */
object MolocoAdapter {
    @Volatile
    var mediationInfo: MediationInfo? = null

    /** The shrinker's name of [mediationInfo], as the kind-switch classes set it. */
    var b: MediationInfo?
        get() = mediationInfo
        set(value) {
            mediationInfo = value
        }
}
