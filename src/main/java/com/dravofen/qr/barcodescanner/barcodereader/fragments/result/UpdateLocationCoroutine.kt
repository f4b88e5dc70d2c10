/*
 * Asks LocationProvider to update the location for the fragment. It passes dispatcher objects for
 * the overall success and failure and action objects for each success and failure. Any exception
 * thrown by the call itself is logged instead of being rethrown.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import android.util.Log
import app.actions.ResultDefaultAction
import app.actions.ScanTaskDispatcher
import app.location.LocationProvider

internal class UpdateLocationCoroutine (
    private val fragment: ScannerResultFragment,
){
    operator fun invoke() {
        try {
            LocationProvider.updateLocation(activity = fragment,
                success = ScanTaskDispatcher(16),
                failure = ScanTaskDispatcher(17),
                eachSuccess = ResultDefaultAction(25),
                eachFailure = ResultDefaultAction(26)
            )
        } catch (e: Exception) {
            // Only the exception message is logged, not its stack trace.
            Log.e("ScannerResultFragment", "Error in getCurrentLocationAndUpdateDatabase: ${e.message}")
        }
    }

}
