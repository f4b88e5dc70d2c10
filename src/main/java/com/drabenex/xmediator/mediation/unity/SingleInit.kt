package com.drabenex.xmediator.mediation.unity

/** The params of the network's last successful initialization; null until one succeeds. */
internal class SingleInit {
    @Volatile
    var params: UnityInitParams? = null
}
