/*
 * Carries the user's privacy choices, where null means the choice is unknown and triggers no
 * action; toString prints the type as Consent.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

internal data class Consent2(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?,
    val reset: Boolean?
) {
    override fun toString(): String {
        return "Consent(hasUserConsent=$hasUserConsent, doNotSell=$doNotSell, isChildDirected=$isChildDirected, economicArea=$economicArea, reset=$reset)"
    }
}
