/*
 * Mutable holder for a paywall, its view configuration and its products, filled one field at a
 * time.
 */
package billing.paywall

import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyUI

data class PaywallCache(
    var paywall: AdaptyPaywall? = null,
    var viewConfiguration: AdaptyUI.LocalizedViewConfiguration? = null,
    var products: List<AdaptyPaywallProduct> = mutableListOf()
) {
    /**
     * Needs both objects set and one or more products.
     */
    val isReady: Boolean
        get() = paywall != null && viewConfiguration != null && products.isNotEmpty()
}
