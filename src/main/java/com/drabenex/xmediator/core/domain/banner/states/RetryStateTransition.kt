/*
 * After a first Load, Retry moves to ShowStateTransition, Show or Toggle fall back to
 * LoadStateTransition, and Destroy resets to InitialState.INSTANCE. A repeated Load returns null
 * when the XMediatorToggles request-cancelling flag is on and otherwise stays here.
 */
package com.drabenex.xmediator.core.domain.banner.states

import com.drabenex.xmediator.core.domain.StateMachine
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal object RetryStateTransition : StateMachine.State<BannerState> {
    override fun next(action: BannerState): StateMachine.State<BannerState>? {
        return when (action) {
            BannerState.Load -> if (XMediatorToggles.bannerRequestCancellingFixEnabled) null else RetryStateTransition
            BannerState.Retry -> ShowStateTransition
            BannerState.Destroy -> InitialState.INSTANCE
            BannerState.Show, BannerState.Toggle -> LoadStateTransition
        }
    }
}
