/*
 * Bridges Adapty's paywall result callback to a ResumableContinuation, so the waiting side is
 * resumed on success and on error alike.
 */
package billing.paywall

import com.adapty.models.AdaptyPaywall
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.talnevia.billing.AdaptyPurchaseManager
import continuation.ResumableContinuation

class PaywallResultCallback(
    val callback: ResumableContinuation<AdaptyPaywall?>,
    val reporter: AdaptyPurchaseManager
) : ResultCallback<AdaptyPaywall?> {

    override fun onResult(result: AdaptyResult<AdaptyPaywall?>) = when (result) {
        is AdaptyResult.Success -> {
            callback.resume(result.value, ThrowableIgnorer.ignoreFirst)
        }
        is AdaptyResult.Error -> {
            reporter.handleError(result.error)
            // The error is reported, then null is resumed instead of an exception, so callers
            // treat null as failure.
            callback.resume(null, ThrowableIgnorer.ignoreSecond)
        }
    }
}
