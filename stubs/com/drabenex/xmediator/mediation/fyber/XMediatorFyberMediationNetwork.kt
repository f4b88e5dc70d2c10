// Stand-in for the mediation SDK's Fyber network (the Fyber adapter is not in the first commit): it
// records whether the Fyber SDK started.
package com.drabenex.xmediator.mediation.fyber

class XMediatorFyberMediationNetwork {
    @JvmField
    var initialized = false
}
