/*
 * Lets one generic list adapter serve five item styles by switching on a fixed kind code in each
 * of its three hooks: view type lookup, binding inflation and holder creation. The three switches
 * must stay aligned, because createViewHolder casts the binding that createBinding made for the
 * same kind. Kind 4 and any larger or negative value share one layout and one binding class.
 */
package app.businesscard.listeners

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.adapter.BindingListAdapter
import app.adapter.BindingViewHolder2
import app.binding.BusinessColorsItemBinding
import app.binding.ItemViewCardNewtxtBinding
import app.binding.ImageItemBinding
import app.binding.TextAlignItemBinding
import app.binding.TextFormatItemBinding
import app.cardmodel.CardTextModel
import app.ui.SelectableStyleViewHolder
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.TextOptionItemModule
import com.dravofen.qr.barcodescanner.barcodereader.holder.BusinessCardTextNewHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.BusinessColorsItemsHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.TextAlignItemsHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.TextFormatItemsHolder

// kind selects which item type (layout, binding and holder) this factory serves
class BindingHolderFactory(val kind: Int) : BindingListAdapter() {

    /**
     * The layout depends only on kind; the cast only checks obj, and it throws for null or for an
     * object of another type.
     */
    override fun getViewType(obj: Any?): Int = when (kind) {
        0 -> (obj as QrStylingDataModel).let { R.layout.item_view_sharequr_item }
        1 -> (obj as CardTextModel).let { R.layout.item_view_card_newtxt }
        2 -> (obj as TextOptionItemModule).let { R.layout.item_view_text_items }
        3 -> (obj as TextOptionItemModule).let { R.layout.item_view_text_items_might }
        4 -> (obj as BusinessQrItemModule).let { R.layout.item_view_color_item }
        else -> (obj as BusinessQrItemModule).let { R.layout.item_view_color_item }
    }

    override fun createBinding(parent: ViewGroup): ViewBinding = when (kind) {
        // Kind 0 uses the two-argument inflate; the other kinds pass attachToParent false, so the
        // list attaches the item view itself.
        0 -> ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        1 -> ItemViewCardNewtxtBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        2 -> TextAlignItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        3 -> TextFormatItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        4 -> BusinessColorsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        else -> BusinessColorsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun createViewHolder(binding: ViewBinding): BindingViewHolder2 = when (kind) {
        0 -> SelectableStyleViewHolder(binding as ImageItemBinding)
        1 -> BusinessCardTextNewHolder(binding as ItemViewCardNewtxtBinding)
        2 -> TextAlignItemsHolder(binding as TextAlignItemBinding)
        3 -> TextFormatItemsHolder(binding as TextFormatItemBinding)
        // Kind 4 passes false and every unmatched kind passes true; this flag is the only
        // difference between the two holders.
        4 -> BusinessColorsItemsHolder(binding as BusinessColorsItemBinding, false)
        else -> BusinessColorsItemsHolder(binding as BusinessColorsItemBinding, true)
    }

}
