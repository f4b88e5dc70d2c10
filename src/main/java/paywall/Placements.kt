/*
 * Gives the paywall code its own names for the billing placements and outcomes, and the four
 * places a paywall is shown from in analytics.
 */
package paywall

import billing.paywall.NavigationTarget
import billing.paywall.PaywallDismissed
import billing.paywall.PaywallIdle
import billing.paywall.PlacementId
import billing.paywall.PlacementMain
import billing.paywall.PlacementSecondary
import billing.paywall.PlacementTertiary

val DefaultPlacement: PlacementId get() = NavigationTarget
val PrimaryPlacement: PlacementId get() = PlacementMain
val FollowUpPlacement: PlacementId get() = PlacementSecondary
/**
 * Resolves to the same placement as FollowUpPlacement.
 */
val PrefetchPlacement: PlacementId get() = PlacementSecondary
val FallbackPlacement: PlacementId get() = PlacementTertiary

/**
 * A finished purchase uses the same value as a dismissed paywall.
 */
val PurchaseCompleted get() = PaywallDismissed
/**
 * A restore that finds nothing maps to the idle state.
 */
val RestoreNotFound get() = PaywallIdle

/** Where a paywall was shown from, as the analytics events name it. */
sealed class PlacementType
/**
 * Objects, so PaywallEventMapper's when compares them by identity.
 */
object OnboardingEndPlacement : PlacementType()
object FeatureGatePlacement : PlacementType()
object SettingsPlacement : PlacementType()
object PromoPlacement : PlacementType()
