/*
 * Renders spinner entries. The closed spinner shows plain text, and the open list shows a checked
 * row for the spinner's current choice.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import com.dravofen.qr.barcodescanner.barcodereader.R

class SpinnerArrayAdapter(
    context: Context,
    private val items: Array<out String?>,
    private val spinner: AppCompatSpinner?
) : ArrayAdapter<String?>(context, R.layout.layout_spinner_item, items) {

    /**
     * A fresh row is inflated on every call, ignoring convertView. The check mark follows the
     * spinner's selected position, and a null spinner leaves every row unchecked.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.layout_spinner_dropdown_view, parent, false)
        val textView = view.findViewById<CheckedTextView>(R.id.checkedTextView)
        textView.setText(items[position])
        textView.setChecked(spinner != null && spinner.selectedItemPosition == position)
        // Only the third entry, index 2, gets the solid background; every other entry gets the
        // other rounded drawable.
        if (position == 2) {
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_round_12dp_solid_blue))
        } else {
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_round_12dp_blue))
        }
        return view
    }


    /**
     * Also inflates a new view on every call and shows only the entry text.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.layout_spinner_item, parent, false)
        val itemTextView = view.findViewById<TextView>(R.id.textSpinnerItem)
        itemTextView.setText(items[position])
        return view
    }
}
