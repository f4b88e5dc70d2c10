/*
 * Carries a processor's result: the adapter code, a short name, and the raw message as reason.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.error

internal data class PBMError(
    val adapterCode: Int,
    val errorName: String,
    val reason: String?
)
