/*
 * Immutable language entry; the adapters show language and flag.
 */
package app.language2

data class LanguageModel(
    @JvmField val flag: Int?,
    @JvmField val title: String,
    @JvmField val language: String,
    @JvmField val code: String
)
