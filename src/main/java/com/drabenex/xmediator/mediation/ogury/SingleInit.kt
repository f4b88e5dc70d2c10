package com.drabenex.xmediator.mediation.ogury

/** The params of the network's last successful start; null until one succeeds. */
internal class SingleInit {
    @Volatile
    var currentParams: OguryInitParams? = null
        private set

    fun setValue(params: OguryInitParams) {
        currentParams = params
    }
}
