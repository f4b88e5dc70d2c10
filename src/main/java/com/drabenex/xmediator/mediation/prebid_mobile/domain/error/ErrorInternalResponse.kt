/*
 * Maps messages containing the invalid-ad-response text to a PBMError with code 100102, the fixed
 * name internal_response and the whole message as reason. Otherwise it returns null.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.error

internal class ErrorInternalResponse : PBMErrorProcessor {

    companion object {
        private const val VALID_VALUE = "SDK internal error: Invalid ad response"
        internal const val VALID_REPLACE = "internal_response"
    }

    override fun toPBMError(message: String): PBMError? {
        return if (message.contains(VALID_VALUE)) {
            PBMError(100102, VALID_REPLACE, message)
        } else {
            null
        }
    }
}
