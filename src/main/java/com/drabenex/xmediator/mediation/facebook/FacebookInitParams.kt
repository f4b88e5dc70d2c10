package com.drabenex.xmediator.mediation.facebook

data class FacebookInitParams(
    val placementIds: Set<String>,
    val mediationName: String,
) {
    /**
     * This empty companion lets extension functions act as static factories on the type.
     */
    companion object
}
