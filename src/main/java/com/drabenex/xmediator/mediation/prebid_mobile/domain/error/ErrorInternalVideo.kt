/*
 * Recognises messages containing the internal-error Video text and reports them as PBMError code
 * 100102 named internal_video, keeping the message as reason. Others give null.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.error

internal class ErrorInternalVideo : PBMErrorProcessor {

    companion object {
        private const val VALID_VALUE = "SDK internal error: Video"
        internal const val VALID_REPLACE = "internal_video"
    }

    override fun toPBMError(message: String): PBMError? {
        return if (message.contains(VALID_VALUE)) {
            PBMError(100102, VALID_REPLACE, message)
        } else {
            null
        }
    }
}
