package billing

import billing.paywall.PlacementId

object OnboardingPlacement : PlacementId("onboarding")

object FollowUpPlacement : PlacementId("Follow_up")

object OfferLimitedPlacement : PlacementId("Offer_limited")

/** Any placement id PremiumActivity does not know. */
object CustomPlacement : PlacementId("custom")
