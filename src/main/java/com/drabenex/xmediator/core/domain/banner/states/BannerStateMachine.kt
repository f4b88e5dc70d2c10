/*
 * Wraps a StateMachine over BannerState actions that starts at LoadStateTransition, and adds a
 * Load transition out of InitialState.INSTANCE whose onError runs the caller's
 * notifyLoadErrorAlreadyUsed callback.
 */
package com.drabenex.xmediator.core.domain.banner.states

import com.drabenex.xmediator.core.domain.StateMachine

/**
 * BannerStateMachine - Manages the state transitions of the banner ad lifecycle.
 */
internal class BannerStateMachine(
    notifyLoadErrorAlreadyUsed: () -> Unit,
) {
    val machine = StateMachine<BannerState>(
        initialState = LoadStateTransition,
        false,
    )

    init {
        machine.addTransition(
            from = InitialState.INSTANCE,
            action = BannerState.Load,
            onError = notifyLoadErrorAlreadyUsed,
        )
    }
}
