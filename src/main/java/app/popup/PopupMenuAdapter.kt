/*
 * Supplies popup menu rows from PopupMenuItem entries, reusing each row view through a ViewHolder
 * kept in its tag. The current HistoryState.filterMode is marked either by background colour, when
 * mode is 2, or by a checked radio button. A click on a row passes its position to callback.
 * items, inflater and callback must be assigned before the list asks for rows, or the lateinit
 * access throws.
 */
package app.popup

import state.HistoryState
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.R
import app.callback.CacheValue
import app.main.handlers.AppState

class PopupMenuAdapter : BaseAdapter() {

    lateinit var items: ArrayList<PopupMenuItem>
    lateinit var inflater : LayoutInflater
    lateinit var callback: CacheValue<Int>
    /**
     * Any value other than 2, null included, gives the radio-button style.
     */
    var mode: Int? = null

    override fun getCount(): Int = items.size
    override fun getItem(position: Int): Any = items[position]

    /**
     * Every row reports id 0, so ids do not tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, converterView: View?, parent: ViewGroup?): View? {
        val holder: ViewHolder
        var view: View? = converterView
        if (view == null) {
            view = inflater.inflate(R.layout.popup_menu_item, null)
            holder = ViewHolder()
            view?.let {
                holder.tvTitle = it.findViewById(R.id.tvTitle)
                holder.ivImage = it.findViewById(R.id.ivImage)
                holder.clMenu = it.findViewById(R.id.clMenu)
                holder.divider = it.findViewById(R.id.divider)
                holder.radioBtn = it.findViewById(R.id.radioBtn)
            }
            view?.tag = holder
        } else {
            // A recycled view already carries its holder, so the view lookups are not repeated.
            holder = view.tag as ViewHolder
        }

        // mode 2 highlights the selected row by background instead of the radio button
        if (mode == 2) {
            // When HistoryState.filterMode is above 1, row 0 is white, and so is the row equal to
            // HistoryState.filterMode.
            if (HistoryState.filterMode > 1 && position == 0){
                view?.context?.let {
                    holder.clMenu.setBackgroundColor(ContextCompat.getColor(it, R.color.white))
                }
            } else if (HistoryState.filterMode == position){
                view?.context?.let {
                    holder.clMenu.setBackgroundColor(ContextCompat.getColor(it, R.color.white))
                }
            }else{
                view?.context?.let {
                    holder.clMenu.setBackgroundColor(ContextCompat.getColor(it, R.color.grey))
                }
            }
        } else if (HistoryState.filterMode == position) {
            // Both branches set isChecked, because a recycled row may still hold the state of the
            // row it showed before.
            holder.radioBtn.isChecked = true
        } else {
            holder.radioBtn.isChecked = false
        }
        holder.tvTitle.text = items[position].titles
        holder.ivImage.setImageResource(items[position].iconResId)
        // The listener is replaced on each bind, so a recycled view reports its new position.
        holder.clMenu.setOnClickListener { callback.invoke(position) }
        return view
    }

    /** The views of one row, kept in the row's tag. */
    class ViewHolder {
        lateinit var tvTitle: TextView
        lateinit var ivImage: ImageView
        lateinit var clMenu: View
        lateinit var divider: View
        lateinit var radioBtn: RadioButton
    }
}
