/*
 * Carries a user id, bundle id and request text as one value.
 */
package app.ui2

data class TalneviaRequest(
    val userId: String,
    val bundle_id: String,
    val request: String,
)
