package com.drabenex.xmediator.mediation.vungle.entities

/**
 * Empty companion object lets other files attach factory functions as extensions.
 */
class VungleInitParams(val appId: String, val consent: Consent) {
    companion object
}
