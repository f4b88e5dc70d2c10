/*
 * Fills a list of text choices, with a check box marking one selected index, in one of two looks
 * picked by mode. Mode 0 inflates the plain choice row, shows a premium label for entries
 * containing that text, and always shows the entry text. Any other mode inflates the language
 * card, where position 0 shows its text and later positions hide the text and show a flag image
 * instead. Both looks hide the divider on the last row and reuse convertView when one is passed.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.dravofen.qr.barcodescanner.barcodereader.R

/**
 * items is kept here as well as handed to ArrayAdapter, because getView reads the text and the row
 * count from it directly.
 */
class ChoiceArrayAdapter(
    context: Context,
    private val items: Array<out String>,
    private val selectedIndex: Int,
    private val mode: Int
) : ArrayAdapter<String?>(
    context,
    if (mode == 1) R.layout.layout_language_card else R.layout.layout_choice_item,
    items
) {

    /**
     * Each branch finds its child views by id and touches them null-safely, so a layout lacking a
     * divider, label or check box still renders.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (mode == 0) {
            var view = convertView
            if (view == null) {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(R.layout.layout_choice_item, parent, false)
            }
            val choiceRadioButton = view.findViewById<CheckBox>(R.id.choiceCheckBox)
            val itemBinding = view.findViewById<TextView>(R.id.item)
            val subscriptionTextView = view.findViewById<TextView>(R.id.subscription)
            val divider = view.findViewById<View>(R.id.divider)
            // For example, with four items only position 3 hides its divider. Views are reused, so
            // the visible case must be set as well.
            if (position == items.size - 1) {
                divider?.visibility = View.GONE
            } else {
                divider?.visibility = View.VISIBLE
            }
            // The match ignores case and looks for the localized premium text anywhere in the
            // entry.
            if (items[position].contains(context.getString(R.string.text_premium), true)) {
                subscriptionTextView?.visibility = View.VISIBLE
            } else {
                subscriptionTextView?.visibility = View.GONE
            }
            itemBinding?.text = items[position]
            // With -1 no check state is set here, so the box keeps whatever state the inflated or
            // reused view had.
            if (selectedIndex != -1) {
                choiceRadioButton?.setChecked(position == selectedIndex)
            }
            if (choiceRadioButton!= null && choiceRadioButton?.isChecked == true) {
                itemBinding?.setTextColor(context.getResources().getColor(R.color.colorAction))
            } else {
                itemBinding?.setTextColor(context.getResources().getColor(R.color.colorAction))
            }
            return view
        } else {
            var view = convertView
            if (view == null) {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(R.layout.layout_language_card, parent, false)
            }
            val choiceRadioButton = view.findViewById<CheckBox>(R.id.choiceCheckBox)
            val itemBinding = view.findViewById<TextView>(R.id.item)
            view.findViewById<TextView>(R.id.subscription)
            val divider = view.findViewById<View>(R.id.divider)
            val imageFlag = view.findViewById<ImageView>(R.id.imageFlag)
            if (position == items.size - 1) {
                divider?.visibility = View.GONE
            } else {
                divider?.visibility = View.VISIBLE
            }
            // Only position 0 shows its item text. Positions 1 to 6 show fixed flag drawables
            // chosen by index alone, whatever the item text is.
            when (position) {
                0 -> {
                    itemBinding?.text = items[position]
                    itemBinding?.visibility = View.VISIBLE
                    imageFlag?.visibility = View.GONE
                }

                1 -> {
                    itemBinding?.visibility = View.GONE
                    imageFlag?.visibility = View.VISIBLE
                    imageFlag?.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_italy_flag))
                }

                2 -> {
                    itemBinding?.visibility = View.GONE
                    imageFlag?.visibility = View.VISIBLE
                    imageFlag?.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_france_flag))
                }

                3 -> {
                    itemBinding?.visibility = View.GONE
                    imageFlag?.visibility = View.VISIBLE
                    imageFlag?.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_russia_flag))
                }

                4 -> {
                    itemBinding?.visibility = View.GONE
                    imageFlag?.visibility = View.VISIBLE
                    imageFlag?.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_spanish_flag))
                }

                5 -> {
                    itemBinding?.visibility = View.GONE
                    imageFlag?.visibility = View.VISIBLE
                    imageFlag?.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_germany_flag))
                }

                6 -> {
                    itemBinding?.visibility = View.GONE
                    imageFlag?.visibility = View.VISIBLE
                    imageFlag?.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_china_flag))
                }

                else -> {
                    itemBinding?.visibility = View.GONE
                    imageFlag?.visibility = View.VISIBLE
                }
            }
            if (selectedIndex != -1) {
                choiceRadioButton?.setChecked(position == selectedIndex)
            }
            if (choiceRadioButton!= null && choiceRadioButton?.isChecked == true) {
                itemBinding?.setTextColor(context.getResources().getColor(R.color.colorAction))
            } else {
                itemBinding?.setTextColor(context.getResources().getColor(R.color.colorAction))
            }
            return view
        }
    }
}
