/*
 * Describes the outcome of a prompt as a result case. ratingValue and shareResult default to null
 * and are set separately from result.
 */
package com.talnevia.elysiumsdk.tracker

data class VelveNoEventParams(
    val result: Result,
    val ratingValue: Int? = null,
    val shareResult: ShareResult? = null,
) {
    enum class Result(val value: String) {
        DISMISSED("dismissed"),
        RATING("rating"),
        SHARE("share"),
    }

    enum class ShareResult(val value: String) {
        ACCEPTED("accepted"),
        DECLINED("declined"),
    }
}
