package app.language2

import androidx.recyclerview.widget.RecyclerView

/**
 * The language list of the first-run picker: the entries and the checked row.
 */
abstract class BaseLanguageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var items: List<LanguageModel>? = null

    @JvmField
    var selectedPosition: Int = 0

    fun setLanguages(languages: List<LanguageModel>, selected: Int) {
        items = languages
        selectedPosition = selected
        notifyDataSetChanged()
    }

    fun updateList(languages: List<LanguageModel>, selected: Int) {
        setLanguages(languages, selected)
    }
}
