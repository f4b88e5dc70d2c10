package ads

/** Logged with the scanner screen's opening, for the ad impression count. */
class AcAdImpression private constructor() : NativeAdCoreHolder("ac_ad_impression", 0) {
    override fun toString(): String = "EventAcAdImpression"

    companion object {
        @JvmField
        val INSTANCE = AcAdImpression()
    }
}
