/*
 * Forwards the user's consent for the configured vendor to LevelPlay, and skips the call when the
 * value matches the last one sent or recorded.
 */
package com.drabenex.xmediator.mediation.levelplay.utils

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.StringBuilderSupplier
import com.drabenex.xmediator.mediation.ironsource.Consent
import com.drabenex.xmediator.mediation.levelplay.loggerCategory
import com.unity3d.mediation.LevelPlay
import com.weldedor.android.xmediator.core.api.ConsentUtils

object LevelPlayConsentUtils {

    /**
     * Starts as null, so a first lookup that yields null counts as unchanged and is skipped.
     */
    private var lastConsentValue: Boolean? = null

    /** Sends the consent that is known when LevelPlay starts. */
    fun prepareConsent() = applyConsent()

    fun applyConsent() {
        val vendorId = Consent.acVendorId
        if (vendorId == null) {
            XMediatorLogger.debug(Category.loggerCategory()) { "acVendorId is null. Not setting hasUserConsent" }
            return
        }

        val message = StringBuilder("")

        val hasAcConsent = ConsentUtils.hasAcConsent(vendorId)

        // For example, the results true, true, false send true, skip, then send false; a null
        // result is recorded here but never passed to LevelPlay.
        if (hasAcConsent == lastConsentValue) {
            message.append("Skipping setHasUserConsent because it has not changed")
        } else {
            message.append("Setting setHasUserConsent of vendorId: $vendorId")
            message.append(" with value: $hasAcConsent")
            lastConsentValue = hasAcConsent
            hasAcConsent?.let { LevelPlay.setConsent(it) }
        }
        XMediatorLogger.debug(Category.loggerCategory(), StringBuilderSupplier(4, message))
    }
}
