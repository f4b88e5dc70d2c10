/*
 * Optional summary, model name and token usage; each defaults to null.
 */
package app.ui2

data class TalneviaResponse(
    val summary: String? = null,
    val model: String? = null,
    val tokens: TokenUsage? = null,
)
