package app.language2

import androidx.recyclerview.widget.RecyclerView

/**
 * The language list of the settings dialog: the entries and the checked row.
 */
abstract class BaseLanguageNewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var items: List<LanguageModelNew>? = null

    @JvmField
    var selectedPosition: Int = 0

    fun setLanguages(languages: List<LanguageModel>) {
        items = languages.map { LanguageModelNew(it.flag, it.title, it.language, it.code) }
    }

    fun updateSelectedIndex(index: Int) {
        selectedPosition = index
    }
}
