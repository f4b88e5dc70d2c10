// Shrinker-made names of the XMediator core's state machine, as the app's kind-switch classes name
// them: a state, and the observer body that runs a transition's callback when the machine reaches
// exactly that state by that action (StateMachine.runIfMatching).
package com.drabenex.xmediator.core.domain

class d_2 {
    interface a_2

    companion object {
        @JvmStatic
        fun a(state: a_2, action: Enum<*>?, callback: Function0<*>, currentState: a_2?, currentAction: Any?) {
            if (state == currentState && action == currentAction) callback()
        }
    }
}
