package com.drabenex.xmediator.core.domain.consent

/** The economic area the user is in, as the consent keys carry it ("eea", ...). */
data class EconomicArea(val value: String)

/** The consent that a bid or an adapter load goes out under; a null field is not known. */
data class ConsentConfiguration(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val economicArea: EconomicArea?,
    val isChildDirected: Boolean?,
)
