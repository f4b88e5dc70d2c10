// Stand-in for the ironSource / LevelPlay ads SDK (com.ironsource.mediationsdk): what a loaded ad
// reports about itself.
package com.ironsource.mediationsdk.adunit.adapter.utility

class AdInfo(
    val adNetwork: String? = null,
    val revenue: Double = 0.0,
    val adUnit: String? = null,
) {
    override fun toString() = "AdInfo(adNetwork=$adNetwork, revenue=$revenue, adUnit=$adUnit)"
}
