/*
 * Starting state of the banner machine: Load moves to RetryStateTransition, Destroy returns to
 * InitialState.INSTANCE, and Retry, Show or Toggle return null.
 */
package com.drabenex.xmediator.core.domain.banner.states

import com.drabenex.xmediator.core.domain.StateMachine

internal object LoadStateTransition : StateMachine.State<BannerState> {
    override fun next(action: BannerState): StateMachine.State<BannerState>? {
        return when (action) {
            BannerState.Load -> RetryStateTransition
            BannerState.Retry -> null
            BannerState.Destroy -> InitialState.INSTANCE
            BannerState.Show, BannerState.Toggle -> null
        }
    }
}
