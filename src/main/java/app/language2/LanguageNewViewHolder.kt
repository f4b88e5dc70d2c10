/*
 * Looks up the title, checkbox and flag views by id once per inflated item_language_hm row.
 * LanguageNewAdapter can then set them on every bind without searching again.
 */
package app.language2

import com.dravofen.qr.barcodescanner.barcodereader.R
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class LanguageNewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val titleView: TextView

    @JvmField
    val checkBox: CheckBox

    @JvmField
    val flagView: ImageView

    init {
        titleView = itemView.findViewById(R.id.title)
        checkBox = itemView.findViewById(R.id.checkbox)
        flagView = itemView.findViewById(R.id.flagView)
    }
}
