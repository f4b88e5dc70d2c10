/*
 * Binds a CardTextModel to a checkable text row. The generic bind casts item and callback and
 * delegates; the typed bind sets check state and colour from isSelected, then text, style,
 * strike-through, underline and shadow from the model. Every style is set in both directions, so a
 * recycled row keeps nothing from its previous item. A tap reports the item and the position given
 * to this bind.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder

import app.binding.CheckableTextItemBinding

import android.graphics.Color
import android.graphics.Paint

import com.dravofen.qr.barcodescanner.barcodereader.R

import app.adapter.BindingListAdapter
import app.adapter.BindingViewHolder2
import app.adapter.ItemBinderWithCallback
import app.cardmodel.CardTextModel

class BusinessCardTextHolder(binding: CheckableTextItemBinding) : BindingViewHolder2(binding), ItemBinderWithCallback {
    override fun bind(item: Any?, position: Int, itemClickData: Function2<Any?, Any?, Any?>?, adapterCtx: BindingListAdapter) {
        bind(item as CardTextModel, position, itemClickData as ((CardTextModel, Int) -> Unit)?, adapterCtx)
    }

    fun bind(itemData: CardTextModel, position: Int, itemClickData: ((data: CardTextModel , position: Int) -> Unit)?, adapterCtx: BindingListAdapter) {
        val view = itemView
        // Selected rows are checked and drawn in dark_grey; others are unchecked and drawn in
        // color_blue_lb.
        if (itemData.isSelected) {
            (binding as CheckableTextItemBinding).selectionCheck.isChecked = true
            binding.titleText.setTextColor(itemView.resources.getColor(R.color.dark_grey))
        } else {
            (binding as CheckableTextItemBinding).selectionCheck.isChecked = false
            binding.titleText.setTextColor(itemView.resources.getColor(R.color.color_blue_lb))
        }
        // binding is used without a cast from here on because the cast above smart-casts it.
        val textItem = binding.titleText
        textItem.text = itemData.text
        // With a null typeface, Android keeps the default family and applies only the style value
        // from the model.
        textItem.setTypeface(null, itemData.typeFace)
        // Strike-through and underline left by a recycled row are cleared before
        // they are added again. Other paint flags are kept.
        textItem.setPaintFlags(textItem.paintFlags and (Paint.STRIKE_THRU_TEXT_FLAG or Paint.UNDERLINE_TEXT_FLAG).inv())

        if (itemData.isStrikeThrough) {
            // Each flag is ORed in separately, so a model with both set gets strike-through and
            // underline together.
            textItem.setPaintFlags(textItem.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
        }
        if (itemData.isUnderline) {
            textItem.setPaintFlags(textItem.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        }
        if (itemData.isShadow) {
            // The shadow is added only when isShadow is true, and cleared otherwise.
            textItem.setShadowLayer(1f, 2f, 2f, Color.LTGRAY)
        } else {
            textItem.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
        }

        // position is captured at bind time, so a click reports it until the row is bound again.
        view.setOnClickListener { itemClickData?.invoke(itemData, position) }
    }
}
