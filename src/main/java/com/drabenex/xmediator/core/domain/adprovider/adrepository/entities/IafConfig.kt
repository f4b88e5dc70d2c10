/*
 * Holds rule lists for the interstitial, rewarded and appOpen formats, each rule pairing an
 * ordered placement sequence with a minimum value ratio; any of the format lists may be null.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

class IafConfig(
    val interstitial: ArrayList<RuleConfig>?,
    val rewarded: ArrayList<RuleConfig>?,
    val appOpen: ArrayList<RuleConfig>?
) {
    override fun toString(): String =
        "IAFConfig(interstitial=$interstitial, rewarded=$rewarded, appOpen=$appOpen)"

    class RuleConfig(val sequence: ArrayList<Placement>, val minValueRatio: Float) {
        override fun toString(): String = "RuleConfig(sequence=$sequence, minValueRatio=$minValueRatio)"
    }
}
