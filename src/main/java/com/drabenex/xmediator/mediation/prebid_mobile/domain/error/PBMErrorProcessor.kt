package com.drabenex.xmediator.mediation.prebid_mobile.domain.error

/** Recognizes one kind of Prebid Mobile error message; null when the message is not of its kind. */
internal interface PBMErrorProcessor {
    fun toPBMError(message: String): PBMError?
}
