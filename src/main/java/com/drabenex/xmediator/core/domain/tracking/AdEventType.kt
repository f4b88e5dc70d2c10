package com.drabenex.xmediator.core.domain.tracking

/** The ad events the SDK tracks; [value] is the name the backend's batch events use. */
enum class AdEventType(val value: String) {
    MatchedRequest("matched_request"),
    UnmatchedRequest("unmatched_request"),
    Impression("impression"),
    ImpressionError("impression_error"),
    Clicked("click"),
    EarnedReward("earned_reward"),
    Closed("closed"),
    AdOpportunity("ad_opportunity"),
}
