package com.drabenex.xmediator.core.domain.mediation

/**
 * Property used for update process in mediation network adapters
 */
sealed class MediationAdapterProperty<out T: Any?> {
    /**
     * Typed as Nothing, so covariance lets this one object fit any property type.
     */
    object Unchanged: MediationAdapterProperty<Nothing>()
    data class Updated<out T: Any?>(val value: T): MediationAdapterProperty<T>()
}
