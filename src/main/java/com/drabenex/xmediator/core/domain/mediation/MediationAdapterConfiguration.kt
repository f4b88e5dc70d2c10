/*
 * Carries the changes sent to each configurable mediation network on update.
 */
package com.drabenex.xmediator.core.domain.mediation

data class MediationAdapterConfiguration(
    val userId: MediationAdapterProperty<String?>
)
