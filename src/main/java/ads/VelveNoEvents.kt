/*
 * One-instance review-gating events, each passing its event name as target and kind 0 to
 * NativeAdCoreHolder: the prompt shown or dismissed, a low or high rating, the share answer, the
 * native ad's outcome and the blocked_by_rc case.
 */
package ads

/** The review-gating events the velveno analytics adapter logs. */
object VelveNoShown : NativeAdCoreHolder("review_gating_shown", 0)
object VelveNoDismissed : NativeAdCoreHolder("review_gating_dismissed", 0)
object VelveNoRatingLow : NativeAdCoreHolder("review_gating_rating_low", 0)
object VelveNoRatingHigh : NativeAdCoreHolder("review_gating_rating_high", 0)
object VelveNoShareAccepted : NativeAdCoreHolder("review_gating_share_accepted", 0)
object VelveNoShareDeclined : NativeAdCoreHolder("review_gating_share_declined", 0)
object VelveNoNativeSuccess : NativeAdCoreHolder("review_gating_native_success", 0)
object VelveNoNativeFailure : NativeAdCoreHolder("review_gating_native_failure", 0)
object VelveNoBlockedByRc : NativeAdCoreHolder("review_gating_blocked_by_rc", 0)
