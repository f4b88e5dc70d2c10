/*
 * Recognises messages containing the internal-error VAST text and reports them as PBMError code
 * 100102 named internal_vast, keeping the message as reason. Other messages give null.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.error

internal class ErrorInternalVast : PBMErrorProcessor {

    companion object {
        private const val VALID_VALUE = "SDK internal error: VAST"
        internal const val VALID_REPLACE = "internal_vast"
    }

    override fun toPBMError(message: String): PBMError? {
        return if (message.contains(VALID_VALUE)) {
            PBMError(100102, VALID_REPLACE, message)
        } else {
            null
        }
    }
}
