// Shrinker-made name of the Unity adapter's initialization listener, as the kind-switch classes
// name it: an alias of the readable class.
package com.drabenex.xmediator.mediation.unity.utils

internal typealias `InitAction$initializationListener$1` = InitActionInitializationListener
