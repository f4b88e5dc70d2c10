package com.drabenex.xmediator.core.domain.cmp

/** Why a consent (CMP) step failed; code and reason come from the CMP where it gave them. */
sealed class CMPError(val code: Int?, val reason: String?) {
    class ShowPrivacyFormFailed(code: Int? = null, reason: String? = null) : CMPError(code, reason)
    class RequirementsUpdateFailed(code: Int? = null, reason: String? = null) : CMPError(code, reason)

    override fun toString() = "${javaClass.simpleName}(code=$code, reason=$reason)"
}
