package com.talnevia.elysiumsdk.velveno.core

/** What happens in review gating, reported through VelveNoAnalytics. */
enum class VelveNoEvent {
    PromptShown,
    PromptDismissed,
    RatingLow,
    RatingHigh,
    ShareAccepted,
    ShareDeclined,
    NativeFlowSuccess,
    NativeFlowFailure,
    BlockedByRemoteConfig,
}
