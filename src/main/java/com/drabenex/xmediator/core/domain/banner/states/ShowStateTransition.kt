/*
 * Reached by Retry from the retry or toggle state: Load moves to ToggleStateTransition, Destroy
 * resets to InitialState.INSTANCE, and Retry, Show or Toggle return null.
 */
package com.drabenex.xmediator.core.domain.banner.states

import com.drabenex.xmediator.core.domain.StateMachine

internal object ShowStateTransition : StateMachine.State<BannerState> {
    override fun next(action: BannerState): StateMachine.State<BannerState>? {
        return when (action) {
            BannerState.Load -> ToggleStateTransition
            BannerState.Retry ->null
            BannerState.Destroy -> InitialState.INSTANCE
            BannerState.Show, BannerState.Toggle -> null
        }
    }
}
