package com.drabenex.xmediator.mediation.mintegral

/** The params of the network's last successful initialization; null until one succeeds. */
internal class SingleInit {
    @Volatile
    var params: MintegralInitParams? = null
}
