package com.drabenex.xmediator.mediation.vungle.entities

/**
 * Empty companion object lets other files attach factory functions as extensions.
 */
class VungleInitParams(val appId: String, val consent: Consent) {
    // The shrinker's name of appId, as the kind-switch classes read it.
    val a get() = appId

    companion object
}
