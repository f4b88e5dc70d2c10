/*
 * Turns a raw error message into a PBMError by running every processor in the list and keeping the
 * first non-null result, so list order decides which processor wins when several match. When none
 * match or the message is null, it builds a fallback error from the message text.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.utils

import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.ErrorInternalGeneric
import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.ErrorInternalPlayer
import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.ErrorInternalResponse
import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.ErrorInternalVast
import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.ErrorInternalVideo
import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.PBMError
import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.PBMErrorProcessor

internal object PBMErrorParser {
    /**
     * Built on first use and shared by all calls; earlier entries take precedence over later ones.
     */
    private val errorProcessors by lazy {
        listOf<PBMErrorProcessor>(
            ErrorInternalVideo(),
            ErrorInternalVast(),
            ErrorInternalResponse(),
            ErrorInternalPlayer(),
            ErrorInternalGeneric()
        )
    }

    @JvmStatic
    fun parse(error: String?): PBMError {
        error?.let { errorMessage ->
            errorProcessors.mapNotNull { it.toPBMError(errorMessage) }
                .takeIf { it.isNotEmpty() }
                ?.let { return it.first() }
        }

        // No processor matched: build a code from the first six words of the message
        val code = error?.lowercase()
            ?.split(" ")
            ?.take(6)
            ?.joinToString("_")
            ?: "unknown"

        // The fallback always uses this fixed number and keeps the original message, which may be
        // null.
        return PBMError(100199, code, error)
    }
}
