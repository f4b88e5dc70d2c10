package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.api.entities.ShowError

/**
 * Blocked is reported the same as NoLongerAvailable, and any other subtype becomes a ShowFailed
 * with the message "unexpected".
 */
internal object ShowErrorMapper {

    fun toShowError(error: NativeShowError): ShowError = when (error) {
        is NativeShowError.Capped -> ShowError.Capped(null)
        NativeShowError.Destroyed -> ShowError.ShowFailed(100601)
        NativeShowError.FailedToLoad -> ShowError.ShowFailed(100602)
        is NativeShowError.FailedToShow -> ShowError.ShowFailed(error.adapterCode)
        NativeShowError.Loading -> ShowError.Loading
        NativeShowError.NoLongerAvailable, NativeShowError.Blocked -> ShowError.NoLongerAvailable
        NativeShowError.NotRequested -> ShowError.NotRequested
        else -> ShowError.ShowFailed(message = "unexpected")
    }
}
