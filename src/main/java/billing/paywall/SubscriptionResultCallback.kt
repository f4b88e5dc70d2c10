/*
 * Bridges Adapty's view-configuration callback to a ResumableContinuation, resuming with the
 * configuration on success.
 */
package billing.paywall

import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.talnevia.billing.AdaptyPurchaseManager
import continuation.ResumableContinuation

class SubscriptionResultCallback(
    val callback: ResumableContinuation<AdaptyUI.LocalizedViewConfiguration?>,
    val reporter: AdaptyPurchaseManager
) : ResultCallback<AdaptyUI.LocalizedViewConfiguration?> {

    override fun onResult(result: AdaptyResult<AdaptyUI.LocalizedViewConfiguration?>) = when (result) {
        is AdaptyResult.Success -> {
            callback.resume(result.value, ThrowableIgnorer.ignoreFifth)
        }

        is AdaptyResult.Error -> {
            reporter.handleError(result.error)
            // The failure is reported to the manager, then null is resumed; stored in a
            // PaywallCache, it keeps isReady false.
            callback.resume(null, ThrowableIgnorer.ignoreSixth)
        }
    }

}
