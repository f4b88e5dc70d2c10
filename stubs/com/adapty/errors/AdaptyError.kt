// Stand-in for the Adapty SDK (not served by any registry): its error and error codes.
package com.adapty.errors

class AdaptyError(
    override val message: String?,
    val adaptyErrorCode: AdaptyErrorCode
) : Exception(message)

enum class AdaptyErrorCode {
    UNKNOWN, USER_CANCELED, ITEM_UNAVAILABLE, ITEM_ALREADY_OWNED, BILLING_UNAVAILABLE,
    NO_PURCHASES_TO_RESTORE, WRONG_PARAMETER
}
