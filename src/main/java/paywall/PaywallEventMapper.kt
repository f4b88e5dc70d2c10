package paywall

import billing.paywall.PlacementId
import billing.paywall.PlacementMain
import billing.paywall.PlacementTertiary
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.talnevia.elysiumsdk.tracker.PaywallViewEventParams
import java.math.BigDecimal

/** Maps a paywall, its placement and products to the values of the paywall events. */
object PaywallEventMapper {

    /**
     * The onboarding paywall is the end of onboarding, the limited offer a promotion, a paywall
     * opened from settings a settings paywall; any other is a feature gate.
     */
    fun placementTypeFor(placement: PlacementId, fromScreen: String): PlacementType = when {
        placement == PlacementMain -> OnboardingEndPlacement
        placement == PlacementTertiary -> PromoPlacement
        fromScreen.contains("setting", ignoreCase = true) -> SettingsPlacement
        else -> FeatureGatePlacement
    }

    fun paywallIdFor(type: PlacementType): PaywallViewEventParams.PaywallPlacement = when (type) {
        OnboardingEndPlacement -> PaywallViewEventParams.PaywallPlacement.ONBOARDING_END
        FeatureGatePlacement -> PaywallViewEventParams.PaywallPlacement.FEATURE_GATE
        SettingsPlacement -> PaywallViewEventParams.PaywallPlacement.SETTINGS
        PromoPlacement -> PaywallViewEventParams.PaywallPlacement.PROMO
    }

    /** A product is a trial when an intro phase is a free trial or costs nothing. */
    fun isTrial(product: AdaptyPaywallProduct?): Boolean =
        product?.subscriptionDetails?.introductoryOfferPhases?.any { phase ->
            phase.paymentMode?.name.equals("FREE_TRIAL", ignoreCase = true) ||
                phase.price.amount.compareTo(BigDecimal.ZERO) == 0
        } ?: false

    /** The remote "paywall_type" decides; without it onboarding paywalls are hard, others soft. */
    fun paywallTypeFor(paywall: AdaptyPaywall, type: PlacementType): PaywallViewEventParams.PaywallType =
        when (paywall.remoteConfig?.dataMap?.get("paywall_type")?.toString()?.trim()?.lowercase()) {
            PaywallViewEventParams.PaywallType.HARD.value -> PaywallViewEventParams.PaywallType.HARD
            PaywallViewEventParams.PaywallType.SOFT.value -> PaywallViewEventParams.PaywallType.SOFT
            else -> if (type == OnboardingEndPlacement) PaywallViewEventParams.PaywallType.HARD
            else PaywallViewEventParams.PaywallType.SOFT
        }
}
