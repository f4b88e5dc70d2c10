// Stand-in for the mediation SDK's Fyber adapter init parameters (the Fyber adapter is not in the
// first commit): the app id (`a`).
package com.drabenex.xmediator.mediation.fyber

class FyberInitParams(@JvmField val a: String)
