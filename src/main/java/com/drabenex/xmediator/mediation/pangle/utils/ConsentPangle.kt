/*
 * Connects parsed Consent to the Pangle SDK. setPangleConsent passes a do-not-sell choice to
 * PAGConfig only when one is known. logConsentStatus reports the vendor id that Consent.fromParams
 * cached, along with its consent status from ConsentUtils, so its message carries more once params
 * have been parsed.
 */
package com.drabenex.xmediator.mediation.pangle.utils

import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.Consent
import com.weldedor.android.xmediator.core.api.ConsentUtils

internal object ConsentPangle {

    fun logConsentStatus() {
        val message = buildString {
            append("Setting setHasUserConsent of vendorId:")
            // With no cached vendor id yet, the message ends after the label, with neither an id
            // nor a value.
            Consent.cachedVendorId?.let {
                append(" $it")
                append(" with value: ${ConsentUtils.hasAcConsent(it)}")
            }
        }
        XMediatorLogger.debug(Category.pangleCategory()) { message }
        XMediatorLogger.debug(Category.directSellToAdNetworks) { message }
    }

    /** The shrinker's name of [logConsentStatus], as the kind-switch classes call it. */
    fun a() = logConsentStatus()

    fun setPangleConsent(consent: Consent) {
        // A null doNotSell leaves the SDK's consent setting untouched.
        consent.doNotSell?.let { doNotSell ->
            // 0 when the user opted out of selling, 1 otherwise
            val pangleConsent = if (doNotSell) 0 else 1
            PAGConfig.setPAConsent(pangleConsent)
        }
    }

}
