// Shrinker-made names of the Pangle adapter's init callbacks, as the kind-switch classes name them:
// aliases of the readable classes.
package com.drabenex.xmediator.mediation.pangle

typealias `XMediatorPangleMediationNetwork$initializePangle$2$1` = PangleMediationInitCallback

typealias `XMediatorPangleC2SNetwork$initializePangle$2$1` = PangleC2SInitCallback
