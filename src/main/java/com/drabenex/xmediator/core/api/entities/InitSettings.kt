package com.drabenex.xmediator.core.api.entities

/**
 * Settings of XMediatorSdk.initialize: test and verbose modes, the app's own version name, and
 * the user properties and consent known at start.
 */
data class InitSettings @JvmOverloads constructor(
    val clientVersion: String? = null,
    val test: Boolean = false,
    val verbose: Boolean = false,
    val userProperties: UserProperties? = null,
    val consentInformation: ConsentInformation? = null,
)
