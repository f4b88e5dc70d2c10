package com.drabenex.xmediator.core.domain.mediation

/** A network that takes configuration changes, such as the user id, after it was initialized. */
interface ConfigurableMediationNetwork {
    fun update(configuration: MediationAdapterConfiguration)
}
