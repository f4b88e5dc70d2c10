/*
 * Fills rows inflated from item_language_hm with LanguageModelNew entries, showing each language
 * name, flag, checkbox and a rounded background. Unlike LanguageAdapter, no position gets a fixed
 * label; every title comes from its model. Selection is a comparison with selectedPosition from
 * BaseLanguageNewAdapter. Clicks are wired through ItemClickListener with this adapter, the model
 * and the position.
 */
package app.language2

import com.dravofen.qr.barcodescanner.barcodereader.R
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.request.GestureHolder
import app.ui.ItemClickListener

class LanguageNewAdapter(context: Context, onItemClick: GestureHolder) :
    BaseLanguageNewAdapter() {
    @JvmField
    val context: Context

    @JvmField
    val itemClickListener: GestureHolder

    init {
        this.context = context
        this.itemClickListener = onItemClick
    }

    /**
     * A null items list reports zero rows instead of failing.
     */
    override fun getItemCount(): Int {
        val items = this.items
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val languageModel: LanguageModelNew?
        val items = this.items
        if (items != null) {
            languageModel = items[position]
        } else {
            languageModel = null
        }
        // The safe cast skips binding for any holder that is not a LanguageNewViewHolder.
        val langNewViewHolder = holder as? LanguageNewViewHolder
        if (langNewViewHolder != null) {
            val titleView = langNewViewHolder.titleView
            val title: String?
            if (languageModel == null) {
                title = null
            } else {
                val orig = languageModel.language
                // Parentheses are stripped: "German (Deutsch)" becomes "German Deutsch".
                val replace = orig.replace("(", "", false)
                val replace2 = replace.replace(")", "", false)
                title = replace2
            }
            titleView.setText(title)
            var isChecked = false
            // Only the row at selectedPosition is checked, so at most one checkbox is ticked per
            // bind pass.
            if (position == selectedPosition) {
                isChecked = true
            } else {
                isChecked = false
            }
            langNewViewHolder.checkBox.setChecked(isChecked)
            // The model's flag drawable is used when a model exists, the globe otherwise; the
            // variable then holds the background drawable.
            var resId = if (languageModel != null) languageModel.flag!! else R.drawable.img_globe
            langNewViewHolder.flagView.setImageResource(resId)
            if (position == selectedPosition) {
                resId = R.drawable.bg_rounded_prime_hide_top
            } else {
                resId = R.drawable.bg_rounded_gray_light_hide_top
            }
            val v = langNewViewHolder.itemView
            v.setBackgroundResource(resId)
            holder.itemView.setOnClickListener(
                ItemClickListener(
                    this,
                    languageModel,
                    position,
                    3
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_language_hm, parent, false)
        return LanguageNewViewHolder(inflate)
    }
}
