/*
 * Lists the ways an adapter show can fail: ShowFailed with code 1 and optional adapter details,
 * and Blocked with code 2 and a required reason.
 */
package com.drabenex.xmediator.core.domain.mediation.errors

sealed class AdapterShowError(val code: Int, val message: String) {
    data class ShowFailed(
        val adapterCode: Int? = null,
        val errorName: String? = null,
    ) : AdapterShowError(1, "ShowFailed") {
        override fun toString() =
            "ShowFailed(adapterCode=$adapterCode, errorName=$errorName)"
    }

    data class Blocked(val reason: String) : AdapterShowError(2, "Blocked") {
        override fun toString() =
            "Blocked(reason=$reason)"
    }
}
