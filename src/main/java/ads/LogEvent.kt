package ads

/** The app events the ad code logs by name. */
object LogEvent {
    object AdImpression : NativeAdCoreHolder("ad_impression", 0)
}
