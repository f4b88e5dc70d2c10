package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.adapter.BindingListAdapter
import app.adapter.BindingViewHolder2
import app.adapter.ItemBinderWithCallback
import app.binding.BackgroundCardItemBinding
import app.binding.BusinessColorsItemBinding
import app.binding.CheckableTextItemBinding
import app.binding.ImageCardItemBinding
import app.binding.ImageItemBinding
import app.binding.ItemViewCardNewtxtBinding
import app.binding.TextAlignItemBinding
import app.binding.TextFormatItemBinding
import app.cardmodel.CardTextModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.TextOptionItemModule
import com.dravofen.qr.barcodescanner.barcodereader.holder.BSBgCardItemsHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.BSReplaceCardItemsHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.BusinessCardTextHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.BusinessCardTextNewHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.BusinessColorsItemsHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.TextAlignItemsHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.TextFormatItemsHolder

/**
 * The list adapter of the style and card-editor sheets. Each list holds one item type, and the
 * row follows it: style models as image tiles, card texts as text rows, text options as icon
 * tiles, colour pairs as swatches, saved card images (names, null for the gallery tile) as card
 * thumbnails and drawable ids as icons. kind tells apart the rows of one item type: kind 11 lists
 * texts with check boxes, kind 24 the text format options, kind 8 the images to replace.
 */
class LayoutItemDelegate(val kind: Int) : BindingListAdapter() {

    fun getItem(position: Int): Any? = items[position]

    override fun getViewType(item: Any?): Int = 0

    override fun createBinding(parent: ViewGroup): ViewBinding {
        val inflater = LayoutInflater.from(parent.context)
        return when (items.firstOrNull { it != null } ?: items.firstOrNull()) {
            is QrStylingDataModel, is Int -> ImageItemBinding.inflate(inflater, parent)
            is CardTextModel -> if (kind == 11) CheckableTextItemBinding.inflate(inflater, parent, false)
                else ItemViewCardNewtxtBinding.inflate(inflater, parent, false)
            is TextOptionItemModule -> if (kind == 24) TextFormatItemBinding.inflate(inflater, parent, false)
                else TextAlignItemBinding.inflate(inflater, parent, false)
            is BusinessQrItemModule -> BusinessColorsItemBinding.inflate(inflater, parent, false)
            else -> if (kind == 8) ImageCardItemBinding.inflate(inflater, parent, false)
                else BackgroundCardItemBinding.inflate(inflater, parent, false)
        }
    }

    override fun createViewHolder(binding: ViewBinding): BindingViewHolder2 = when (binding) {
        is ImageItemBinding -> if (items.firstOrNull() is Int) IconHolder(binding) else SelectableStyleViewHolder(binding)
        is CheckableTextItemBinding -> BusinessCardTextHolder(binding)
        is ItemViewCardNewtxtBinding -> BusinessCardTextNewHolder(binding)
        is TextFormatItemBinding -> TextFormatItemsHolder(binding)
        is TextAlignItemBinding -> TextAlignItemsHolder(binding)
        // A colour list whose last entry has no second colour is a solid-colour list.
        is BusinessColorsItemBinding -> BusinessColorsItemsHolder(binding, (items.lastOrNull() as? BusinessQrItemModule)?.secondColor == null)
        is ImageCardItemBinding -> BSReplaceCardItemsHolder(binding)
        else -> BSBgCardItemsHolder(binding as BackgroundCardItemBinding)
    }

    /** A drawable id shown as an icon; a tap hands the id and its position on. */
    class IconHolder(binding: ImageItemBinding) : BindingViewHolder2(binding), ItemBinderWithCallback {
        override fun bind(item: Any?, position: Int, clickCallback: Function2<Any?, Any?, Any?>?, parent: BindingListAdapter) {
            (binding as ImageItemBinding).leadingIcon.setImageResource(item as Int)
            itemView.setOnClickListener { clickCallback?.invoke(item, position) }
        }
    }
}
