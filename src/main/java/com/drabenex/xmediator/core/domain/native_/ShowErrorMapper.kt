/*
 * Translates native show errors into the public ShowError type, collapsing some cases and giving
 * others fixed codes.
 */
package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.api.entities.ShowError

internal object ShowErrorMapper {

    /**
     * FailedToShow passes the adapter's code through, NoLongerAvailable and Blocked share one
     * result, and any other subtype becomes a generic failure.
     */
    fun toShowError(error: NativeShowError): ShowError = when (error) {
        is NativeShowError.Capped -> ShowError.Capped(null)
        is NativeShowError.Destroyed -> ShowError.ShowFailed(100601)
        is NativeShowError.FailedToLoad -> ShowError.ShowFailed(100602)
        is NativeShowError.FailedToShow -> ShowError.ShowFailed(error.adapterCode)
        is NativeShowError.Loading -> ShowError.Loading
        is NativeShowError.NoLongerAvailable, is NativeShowError.Blocked -> ShowError.NoLongerAvailable
        is NativeShowError.NotRequested -> ShowError.NotRequested
        else -> ShowError.ShowFailed(message = "unexpected")
    }
}
