package com.drabenex.xmediator.mediation.moloco.entities

data class MolocoInitParams(
    val appKey: String,
    val bidMediationName: String,
    val bidMediationVersion: String,
    val consent: Consent,
    val test: Boolean,
    val verbose: Boolean,
) {
    // The shrinker's names of these fields, as the kind-switch classes read them.
    val a get() = appKey
    val b get() = bidMediationName
}
