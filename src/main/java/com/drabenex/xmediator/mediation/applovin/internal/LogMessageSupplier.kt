/*
 * Produces log messages lazily: each instance is a () -> String, so the text is only built when
 * invoked. kind picks one of a fixed set of templates around value, and kinds 9, 10 and 17 read
 * state from the APS helpers at that moment.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.mediation.applovin.max.aps.MaxMediationAPS
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS

/** Builds a log message about [value]; [kind] selects the message. */
internal class LogMessageSupplier(
    private val value: String,
    private val kind: Int,
) : () -> String {

    /**
     * Kinds 27 and 28 return value unchanged. Any kind outside 0 to 28, negatives included, falls
     * to the else template. Some kinds share a text, such as 5 and 16, 6 and 20, and 7 and 21.
     */
    override fun invoke(): String = when (kind) {
        0 -> "$value - WebView not found yet; will retry"
        1 -> "$value - AppLovinFullscreenActivity destroyed, stopping detector"
        2 -> "$value - AppLovinFullscreenActivity already injected, skipping"
        3 -> "$value - AppLovinFullscreenActivity resumed, trying to inject"
        4 -> "$value - HTML not available yet"
        5 -> "Updating user id to: $value"
        6 -> "InterceptingClassLoader class: $value"
        7 -> "CL loading class: $value"
        8 -> "CL throwing CNF: $value"
        9 -> MaxMediationAPS.logSlot(value)
        10 -> MaxMediationAPS.logSlotAlt(value)
        11 -> "Could not notify $value. Listener not present."
        12 -> "Storing ad result for $value"
        13 -> "Returning cached ad result for $value"
        14 -> "Removing ad result for $value"
        15 -> "buyerUID: $value"
        16 -> "Updating user id to: $value"
        // The lookup runs when the message is built, so the word reflects the map at log time:
        // "adding" when value is absent or maps to null, otherwise "replacing".
        17 -> "APS ${if (LevelPlayMediationAPS.responses[value] == null) "adding" else "replacing"} response for slotId $value"
        18 -> "APS setting params for slotId $value"
        19 -> "Custom ClassLoader set for $value"
        20 -> "InterceptingClassLoader class: $value"
        21 -> "CL loading class: $value"
        22 -> "CL throwing CNF : $value"
        23 -> "Init: $value"
        24 -> "Invalid bid token or bid request endpoint. Token: $value"
        25 -> "Interstitial - Loading adunit $value"
        26 -> "Rewarded - Loading adunit $value"
        27 -> value
        28 -> value
        else -> "onUnityAdsAdLoaded: $value"
    }
}
