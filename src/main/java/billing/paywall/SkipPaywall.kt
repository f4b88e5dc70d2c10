/*
 * Result naming a placement whose paywall is not shown.
 */
package billing.paywall

data class SkipPaywall(val placementId: PlacementId) : DialogDismissListener
