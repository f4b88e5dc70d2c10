package billing.paywall

/**
 * A paywall placement, known by its Adapty placement id. Two placements are the same when their
 * ids are.
 */
open class PlacementId(val id: String) {
    override fun equals(other: Any?): Boolean = other is PlacementId && other.id == id

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = id
}

/** The placement PremiumActivity uses when it is started without one. */
object NavigationTarget : PlacementId("default") {
    /** The paywall opened from the premium entry and from the settings screen: the default placement. */
    @JvmField
    val PREMIUM: PlacementId = this

    @JvmField
    val SETTINGS: PlacementId = this
}

/** The first paywall of a sequence: closing it leads on to the follow-up paywall. */
val PlacementMain: PlacementId get() = billing.OnboardingPlacement

/** The follow-up paywall, shown after the main one is closed. */
val PlacementSecondary: PlacementId get() = billing.FollowUpPlacement

/** The limited offer shown from the splash screen; leaving it goes on to the main screen. */
val PlacementTertiary: PlacementId get() = billing.OfferLimitedPlacement
