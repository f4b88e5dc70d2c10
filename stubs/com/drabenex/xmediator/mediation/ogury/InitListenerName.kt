// Shrinker-made name of the Ogury adapter's start listener, as the kind-switch classes name it: an
// alias of the readable class.
package com.drabenex.xmediator.mediation.ogury

internal typealias `XMediatorOguryMediationNetwork$initialize$2$1$1` = InitStartListener
