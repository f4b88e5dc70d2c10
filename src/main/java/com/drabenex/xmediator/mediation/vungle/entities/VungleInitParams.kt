package com.drabenex.xmediator.mediation.vungle.entities

/**
 * The init params of the network: the app id, which must be a non-blank String, and the consent.
 */
class VungleInitParams(val appId: String, val consent: Consent) {
    // The shrinker's name of appId, as the kind-switch classes read it.
    val a get() = appId

    companion object {
        fun fromParams(params: Map<String, Any?>): VungleInitParams? =
            (params["app_id"] as? String)?.takeIf { it.isNotBlank() }?.let { VungleInitParams(it, Consent.fromParams(params)) }
    }
}
