/*
 * Holds optional input, output and total token counts, printed under the label "Tokens".
 */
package app.ui2

data class TokenUsage(
    val input: Int? = null,
    val output: Int? = null,
    val total: Int? = null
) {
    override fun toString(): String {
        return "Tokens(input=$input, output=$output, total=$total)"
    }
}
