// Stand-in for the Adapty SDK (not served by any registry): its error and error codes.
package com.adapty.errors

class AdaptyError(
    override val message: String?,
    val adaptyErrorCode: AdaptyErrorCode
) : Exception(message)

/**
 * The app's restore handler matches codes by position: ITEM_ALREADY_OWNED stands at 12 and
 * NO_PURCHASES_TO_RESTORE at 16.
 */
enum class AdaptyErrorCode {
    UNKNOWN, USER_CANCELED, ITEM_UNAVAILABLE, NOT_ACTIVATED, PRODUCT_NOT_FOUND, PENDING_PURCHASE,
    BILLING_TIMEOUT, FEATURE_NOT_SUPPORTED, BILLING_DISCONNECTED, BILLING_UNAVAILABLE, DEVELOPER_ERROR,
    BILLING_ERROR, ITEM_ALREADY_OWNED, ITEM_NOT_OWNED, NETWORK_FAILED, SERVER_ERROR,
    NO_PURCHASES_TO_RESTORE, WRONG_PARAMETER
}
