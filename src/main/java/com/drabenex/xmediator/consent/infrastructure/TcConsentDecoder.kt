/*
 * Keeps the most recently successfully decoded TC string. A failed decode leaves the previous one
 * in place. Lookups answer null when nothing is decoded or when reading fails.
 */
package com.drabenex.xmediator.consent.infrastructure

import com.drabenex.xmediator.consent.consent
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.iabtcf.exceptions.TCStringDecodeException
import com.iabtcf.decoder.TCString

/*
Holds the decoded IABTCF_TCString value and answers vendor consent queries against it.
 */
internal class TcConsentDecoder {
    private var tcString: TCString? = null

    fun isVendorAllowed(vendorId: Int): Boolean? {
        try {
            // Reading vendorConsent can throw TCStringDecodeException, which is logged and turned
            // into a null answer.
            tcString?.vendorConsent?.apply {
                // Negative ids are answered false instead of being passed to contains.
                return if (vendorId < 0) false else contains(vendorId)
            }
        } catch (t: TCStringDecodeException) {
            XMediatorLogger.error(Category.consent) { "Error reading vendor consent: ${t.message}" }
        }

        return null
    }

    fun decode(tcf: String?) {
        if (tcf == null) {
            tcString = null
            return
        }
        try {
            tcString = TCString.decode(tcf)
        } catch (t: Throwable) {
            XMediatorLogger.error(Category.consent) { "Error decoding TC string $tcf: ${t.message}" }
        }
    }
}
