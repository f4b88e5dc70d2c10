package com.drabenex.xmediator.core.api.entities

/**
 * The consent the app reports; null means not known. It is handed to every network.
 */
data class ConsentInformation @JvmOverloads constructor(
    val hasUserConsent: Boolean? = null,
    val doNotSell: Boolean? = null,
    val isChildDirected: Boolean? = null,
    val isCMPAutomationEnabled: Boolean = false,
    val cmpDebugSettings: CMPDebugSettings? = null,
)

/** Debug settings of the consent form: the geography the CMP acts as. */
data class CMPDebugSettings(val cmpDebugGeography: CMPDebugGeography? = null)

enum class CMPDebugGeography { EEA, NotEEA, Other, RegulatedUSState, Disabled }
