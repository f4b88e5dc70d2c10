/*
 * Immutable language entry with the same four fields as LanguageModel.
 */
package app.language2

data class LanguageModelNew(
    @JvmField val flag: Int?,
    @JvmField val title: String,
    @JvmField val language: String,
    @JvmField val code: String
)
