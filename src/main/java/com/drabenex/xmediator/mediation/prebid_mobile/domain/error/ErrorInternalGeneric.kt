/*
 * Turns any message containing the SDK internal-error prefix into a PBMError with adapter code
 * 100102, a short derived name and the full message as reason. Any other message yields null.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.error

import java.util.Locale

internal class ErrorInternalGeneric : PBMErrorProcessor {

    companion object {
        private const val VALID_MESSAGE = "SDK internal error:"
        private const val ATOMS_MAX_SIZE = 6
        internal const val ATOMS_SEPARATOR: String = "_"
        internal const val VALID_REPLACE: String = "internal"
    }
    override fun toPBMError(message: String): PBMError? {
        // Example: "SDK internal error: Ad failed to render now sorry" becomes
        // "internal_ad_failed_to_render_now", because "internal" counts as one of the six atoms.
        // Repeated spaces would produce empty atoms.
        return if (message.contains(VALID_MESSAGE)) {
            PBMError(
                adapterCode = 100102,
                // builds a lowercase name from the first words of the message, joined by "_"
                errorName = message.replace(VALID_MESSAGE, VALID_REPLACE)
                    .replace(":", "")
                    .lowercase(Locale.ROOT)
                    .split(" ")
                    .take(ATOMS_MAX_SIZE)
                    .joinToString(ATOMS_SEPARATOR),
                reason = message
            )
        } else {
            null
        }
    }
}
