/*
 * Binds LanguageModel items to rows inflated from item_language, setting a title, flag, checkbox
 * and background on each one. The highlighted row is the one whose position equals
 * selectedPosition, inherited from BaseLanguageAdapter. That single comparison drives both the
 * checkbox and the background. Each row's click goes to an ItemClickListener built from this
 * adapter, the row's model and its position.
 */
package app.language2

import com.dravofen.qr.barcodescanner.barcodereader.R
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.request.GestureHolder as CookieBarcodeHelper
import app.ui.ItemClickListener

class LanguageAdapter(context: Context, onItemClick: CookieBarcodeHelper) :
    BaseLanguageAdapter() {
    @JvmField
    val context: Context

    @JvmField
    val itemClickListener: CookieBarcodeHelper

    init {
        this.context = context
        this.itemClickListener = onItemClick
    }

    /**
     * A null list yields zero rows, so nothing binds until items is set.
     */
    override fun getItemCount(): Int {
        val items = this.items
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val languageModel: LanguageModel?
        val items = this.items
        if (items != null) {
            languageModel = items[position]
        } else {
            languageModel = null
        }
        // Holders of any other type are left unbound.
        val lanViewHolder = holder as? LanguageViewHolder
        if (lanViewHolder != null) {
            val titleView = lanViewHolder.titleView
            val title: String?
            if (position == 0) {
                title = "English - Default"
            } else if (languageModel == null) {
                title = null
            } else {
                val orig = languageModel.language
                // Both parentheses are removed, so "French (Francais)" is shown as "French
                // Francais".
                val replace = orig.replace("(", "", false)
                val replace2 = replace.replace(")", "", false)
                title = replace2
            }
            titleView.setText(title)
            val isChecked = position == selectedPosition
            lanViewHolder.checkBox.setChecked(isChecked)
            // The globe image appears only when there is no model; resId is then reused for the
            // row background.
            var resId = if (languageModel != null) languageModel.flag!! else R.drawable.img_globe
            lanViewHolder.flagView.setImageResource(resId)
            if (position == selectedPosition) {
                resId = R.drawable.bg_rounded_prime_hide_top
            } else {
                resId = R.drawable.bg_rounded_gray_light_hide_top
            }
            val v = lanViewHolder.itemView
            v.setBackgroundResource(resId)
            // The model and index bound here are captured per row, so a recycled view always
            // carries its current position's data.
            holder.itemView.setOnClickListener(
                ItemClickListener(
                    this,
                    languageModel,
                    position,
                    4
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_language, parent, false)
        return LanguageViewHolder(inflate)
    }
}
