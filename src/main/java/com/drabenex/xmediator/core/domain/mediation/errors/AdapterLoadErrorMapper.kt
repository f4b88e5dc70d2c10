/*
 * Converts adapter load errors into the public InstanceError type, as an extension function and
 * through a singleton that delegates to it. The when is exhaustive over the sealed class, so a new
 * AdapterLoadError subtype will not compile until it gets a branch here.
 */
package com.drabenex.xmediator.core.domain.mediation.errors

import com.drabenex.xmediator.core.api.entities.InstanceError

/** The same mapping in the form the waterfall's resolvers call it. */
internal object AdapterLoadErrorMapper {
    fun toInstanceError(error: AdapterLoadError): InstanceError = error.toInstanceError()
}

internal fun AdapterLoadError.toInstanceError(): InstanceError = when (this) {
    is AdapterLoadError.RequestFailed -> InstanceError.LoadFailed(
        adapterCode = adapterCode,
        errorName = errorName,
        reason = reason
    )
    AdapterLoadError.Timeout -> InstanceError.Timeout
    AdapterLoadError.InitTimeout -> InstanceError.InitTimeout
    AdapterLoadError.Initialization -> InstanceError.InitializationFailed
    AdapterLoadError.InvalidConfiguration -> InstanceError.InvalidConfiguration("")
    AdapterLoadError.InvalidClassname -> InstanceError.InvalidClassname
    AdapterLoadError.ReInitialization -> InstanceError.ReinitializationUnsupported
    AdapterLoadError.UnsupportedType -> InstanceError.UnsupportedType
    is AdapterLoadError.Skipped -> InstanceError.Skipped(reason)
    is AdapterLoadError.Blocked -> InstanceError.Skipped(reason)
    AdapterLoadError.Unexpected -> InstanceError.Unexpected
}
