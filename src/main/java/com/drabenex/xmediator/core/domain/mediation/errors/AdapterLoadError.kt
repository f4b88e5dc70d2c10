/*
 * Lists the ways an adapter load can fail, each with a numeric code and a message name; toString
 * returns just the name, except RequestFailed, which appends its adapter code, error name and
 * reason.
 */
package com.drabenex.xmediator.core.domain.mediation.errors

sealed class AdapterLoadError(val code: Int, val message: String) {
    data class RequestFailed(
        val adapterCode: Int? = null,
        val errorName: String? = null,
        val reason: String? = null
    ) : AdapterLoadError(1, "RequestFailed") {
        override fun toString() =
            "$message {adapterCode: $adapterCode, errorName: $errorName, reason: $reason}"
    }

    /**
     * Timeout and InitTimeout share code 2, so only the subtype or message tells them apart.
     */
    object Timeout : AdapterLoadError(2, "Timeout")
    object InitTimeout : AdapterLoadError(2, "InitTimeout")
    object Initialization : AdapterLoadError(3, "Initialization")
    object InvalidConfiguration : AdapterLoadError(4, "InvalidConfiguration")
    object InvalidClassname : AdapterLoadError(5, "InvalidClassname")
    object ReInitialization : AdapterLoadError(6, "ReInitialization")
    object UnsupportedType : AdapterLoadError(7, "UnsupportedType")
    class Skipped(val reason: String) : AdapterLoadError(8, "Skipped")
    object Unexpected : AdapterLoadError(9, "Unexpected")
    class Blocked(val reason: String) : AdapterLoadError(10, "Blocked")

    override fun toString() = message
}
