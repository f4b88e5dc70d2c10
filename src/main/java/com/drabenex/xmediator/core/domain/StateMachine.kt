package com.drabenex.xmediator.core.domain

internal class StateMachine<Action>(initialState: State<Action>, private val reentrant: Boolean) {

    interface State<Action> {
        /**
         * By default every action leads to no state (null).
         */
        fun next(action: Action?): State<Action>? = null
    }

    private val observers = mutableSetOf<(State<Action>, Action) -> Unit>()
    private var state: State<Action> = initialState

    // Registers a callback that runs when observers are notified with exactly this state and action.
    fun <T: Enum<T>> addTransition(state: State<Action>, action: T?, callback: () -> Unit) {
        // Each call adds a new closure to the set, so registering the same pair twice runs the
        // callback twice.
        observers.add { check, control ->
            runIfMatching(state, action, callback, check, control)
        }
    }

    private fun notifyObservers(newState: State<Action>, action: Action) {
        observers.forEach { it(newState, action) }
    }

    private fun <Action> runIfMatching(
        state: State<Action>,
        action: Any?,
        callback: () -> Unit,
        currentState: State<Action>,
        currentAction: Any?
    ) {
        // Both state and action are compared with equals, so only that exact pair fires the
        // callback.
        if (state == currentState && action == currentAction) callback()
    }
}
