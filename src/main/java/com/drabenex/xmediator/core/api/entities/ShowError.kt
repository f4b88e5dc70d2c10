/*
 * Lists why an ad was not shown; toString prints the class's simple name and message, such as
 * "Loading(loading)".
 */
package com.drabenex.xmediator.core.api.entities

/** Why an ad was not shown. */
sealed class ShowError(val message: String) {
    class ShowFailed @JvmOverloads constructor(val adapterCode: Int? = null, message: String = "show failed", val errorName: String? = null) : ShowError(message) {
        /**
         * Lets Java pass only a message, leaving adapterCode and errorName null.
         */
        constructor(message: String) : this(null, message)
    }
    class Capped(val ruleId: String?) : ShowError("capped")
    object NoLongerAvailable : ShowError("no longer available")
    object Loading : ShowError("loading")
    object AlreadyUsed : ShowError("already used")
    object NotRequested : ShowError("not requested")

    override fun toString() = "${javaClass.simpleName}($message)"
}
