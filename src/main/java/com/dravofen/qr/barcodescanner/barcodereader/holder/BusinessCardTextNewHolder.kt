/*
 * Binds a CardTextModel to a text row without a checkbox, so selection shows only through the text
 * colour. As in the checkable holder, the generic bind casts and delegates, and text, style,
 * strike-through, underline and shadow are each reset or applied on every bind so recycled rows
 * carry nothing over.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder

import app.binding.ItemViewCardNewtxtBinding

import android.graphics.Color
import android.graphics.Paint

import com.dravofen.qr.barcodescanner.barcodereader.R

import app.adapter.BindingListAdapter
import app.adapter.BindingViewHolder2
import app.adapter.ItemBinderWithCallback
import app.cardmodel.CardTextModel

class BusinessCardTextNewHolder(binding: ItemViewCardNewtxtBinding) : BindingViewHolder2(binding), ItemBinderWithCallback {
    override fun bind(item: Any?, position: Int, itemClickData: Function2<Any?, Any?, Any?>?, adapterCtx: BindingListAdapter) {
        bind(item as CardTextModel, position, itemClickData as ((CardTextModel, Int) -> Unit)?, adapterCtx)
    }

    fun bind(itemData: CardTextModel, position: Int, itemClickData: ((data: CardTextModel, position: Int) -> Unit)?, adapterCtx: BindingListAdapter) {
        val view = itemView
        // Selected text is dark_grey, unselected text color_blue_lb.
        if (itemData.isSelected) {
            (binding as ItemViewCardNewtxtBinding).titleText.setTextColor(itemView.resources.getColor(R.color.dark_grey))
        } else {
            (binding as ItemViewCardNewtxtBinding).titleText.setTextColor(itemView.resources.getColor(R.color.color_blue_lb))
        }
        val textItem = binding.titleText
        textItem.text = itemData.text
        // A null typeface means the default family in the model's style.
        textItem.setTypeface(null, itemData.typeFace)
        // Clearing these flags removes strike-through and underline from earlier binds before
        // they are reapplied. Other paint flags are kept.
        textItem.setPaintFlags(textItem.paintFlags and (Paint.STRIKE_THRU_TEXT_FLAG or Paint.UNDERLINE_TEXT_FLAG).inv())
        if (itemData.isStrikeThrough) {
            textItem.setPaintFlags(textItem.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
        }
        if (itemData.isUnderline) {
            textItem.setPaintFlags(textItem.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        }
        if (itemData.isShadow) {
            // The shadow is added here and removed on a later bind without shadow.
            textItem.setShadowLayer(1f, 2f, 2f, Color.LTGRAY)
        } else {
            // A radius of 0 removes the shadow, and the colour 0 is fully transparent.
            textItem.setShadowLayer(0f, 0f, 0f, 0)
        }
        // The click reports the item and the position from this bind.
        view.setOnClickListener { itemClickData?.invoke(itemData, position) }
    }

}
