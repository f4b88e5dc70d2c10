package com.drabenex.xmediator.core.domain

internal class StateMachine<Action>(initialState: State<Action>, private val reentrant: Boolean) {

    interface State<Action> {
        /**
         * By default every action leads to no state (null).
         */
        fun next(action: Action): State<Action>? = null
    }

    private val observers = mutableSetOf<(State<Action>, Action) -> Unit>()
    private var state: State<Action> = initialState

    // Registers a callback that runs when observers are notified with exactly this state and action.
    fun <T: Enum<T>> addTransition(from: State<Action>, action: T?, onError: () -> Unit) {
        // Each call adds a new closure to the set, so registering the same pair twice runs the
        // callback twice.
        observers.add { check, control ->
            runIfMatching(from, action, onError, check, control)
        }
    }

    // Moves by [action] where the current state has a transition for it, then notifies the
    // observers with the state reached (or kept) and the action; false when it did not move.
    fun transition(action: Action): Boolean {
        val next = state.next(action)
        if (next != null) state = next
        notifyObservers(state, action)
        return next != null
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
