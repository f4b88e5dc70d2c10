/*
 * Result pairing a paywall view to display with its placement.
 */
package billing.paywall

import com.adapty.ui.AdaptyPaywallView

data class ShowPaywallView(
    val paywallView: AdaptyPaywallView,
    val placementId: PlacementId
) : DialogDismissListener
