package com.drabenex.xmediator.core.domain.mediation

/**
 * Wrapping keeps Updated(null) distinct from Unchanged for each field.
 */
internal data class MediationAdapterConfiguration(
    val userId: MediationAdapterProperty<String?>
)
