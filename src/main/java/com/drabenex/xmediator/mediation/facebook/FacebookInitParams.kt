package com.drabenex.xmediator.mediation.facebook

data class FacebookInitParams(
    val placementIds: Set<String>,
    val mediationName: String,
) {
    // The shrinker's names of these fields, as the kind-switch classes read them.
    val a get() = placementIds
    val b get() = mediationName

    /**
     * This empty companion lets extension functions act as static factories on the type.
     */
    companion object
}
