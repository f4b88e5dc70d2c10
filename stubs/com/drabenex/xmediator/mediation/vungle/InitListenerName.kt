// Shrinker-made name of the Vungle adapter's init listener, as the kind-switch classes name it: an
// alias of the readable class.
package com.drabenex.xmediator.mediation.vungle

internal typealias `XMediatorVungleMediationNetwork$initVungle$1` = VungleInitializationListener
