/*
 * Maps messages containing the MediaFile display-problem text to a PBMError with code 100102 and
 * the fixed name internal_player, otherwise null. Every such message also contains the generic
 * internal-error prefix.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.error

internal class ErrorInternalPlayer : PBMErrorProcessor {

    companion object {
        private const val VALID_VALUE = "SDK internal error: Problem displaying MediaFile"
        internal const val VALID_REPLACE = "internal_player"
    }

    override fun toPBMError(message: String): PBMError? {
        return if (message.contains(VALID_VALUE)) {
            PBMError(100102, VALID_REPLACE, message)
        } else {
            null
        }
    }
}
