// Shrinker-made name in the AppLovin adapter, as the kind-switch classes name it: the AppLovin
// initializer, whose log category its SDK-initialized callback logs under.
package com.drabenex.xmediator.mediation.applovin

import com.drabenex.xmediator.core.utils.logging.Category

class a_2 {
    val h: Category = Category("APPLOVIN")
}
