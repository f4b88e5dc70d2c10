/*
 * Implements the VelveNoAnalytics port by turning each VelveNoEvent into a matching event object
 * and passing it to the injected EventLogger, so each track call logs exactly one event.
 */
package velveno

import ads.EventLogger
import ads.VelveNoBlockedByRc
import ads.VelveNoDismissed
import ads.VelveNoNativeFailure
import ads.VelveNoNativeSuccess
import ads.VelveNoRatingHigh
import ads.VelveNoRatingLow
import ads.VelveNoShareAccepted
import ads.VelveNoShareDeclined
import ads.VelveNoShown
import com.talnevia.elysiumsdk.velveno.core.VelveNoEvent
import com.talnevia.elysiumsdk.velveno.core.port.VelveNoAnalytics

class VelveNoAnalyticsAdapter(
    private val logEventManager: EventLogger,
) : VelveNoAnalytics {
    override fun track(event: VelveNoEvent) {
        logEventManager.logEvent(
            when (event) {
                VelveNoEvent.PromptShown -> VelveNoShown
                VelveNoEvent.PromptDismissed -> VelveNoDismissed
                VelveNoEvent.RatingLow -> VelveNoRatingLow
                VelveNoEvent.RatingHigh -> VelveNoRatingHigh
                VelveNoEvent.ShareAccepted -> VelveNoShareAccepted
                VelveNoEvent.ShareDeclined -> VelveNoShareDeclined
                VelveNoEvent.NativeFlowSuccess -> VelveNoNativeSuccess
                VelveNoEvent.NativeFlowFailure -> VelveNoNativeFailure
                VelveNoEvent.BlockedByRemoteConfig -> VelveNoBlockedByRc
            },
        )
    }
}
