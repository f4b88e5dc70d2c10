/*
 * Bridges Adapty's product-list callback to a ResumableContinuation; every result resumes it, and
 * errors first go to the manager's handleError.
 */
package billing.paywall

import com.adapty.models.AdaptyPaywallProduct
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.talnevia.billing.AdaptyPurchaseManager
import continuation.ResumableContinuation

class ProductsResultCallback(
    val callback: ResumableContinuation<List<AdaptyPaywallProduct>>,
    val reporter: AdaptyPurchaseManager
) : ResultCallback<List<AdaptyPaywallProduct>> {

    override fun onResult(result: AdaptyResult<List<AdaptyPaywallProduct>>) = when (result) {
        is AdaptyResult.Success -> {
            callback.resume(result.value, ThrowableIgnorer.ignoreThird)
        }

        is AdaptyResult.Error -> {
            reporter.handleError(result.error)
            // An empty list signals failure, so callers cannot tell an error from a successful
            // empty product list by value alone.
            callback.resume(emptyList(), ThrowableIgnorer.ignoreFourth)
        }
    }

}
