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
        // Both states are set on every bind, so a recycled row never keeps the checkbox or colour
        // of an earlier item.
        if (itemData.isSelected) {
            (binding as CheckableTextItemBinding).selectionCheck.isChecked = true
            (binding as CheckableTextItemBinding).titleText.setTextColor(itemView.resources.getColor(R.color.dark_grey))
        } else {
            (binding as CheckableTextItemBinding).selectionCheck.isChecked = false
            (binding as CheckableTextItemBinding).titleText.setTextColor(itemView.resources.getColor(R.color.color_blue_lb))
        }
        val textItem = (binding as CheckableTextItemBinding).titleText
        textItem.text = itemData.text
        // A null family keeps the default font, and typeFace supplies only the style.
        textItem.setTypeface(null, itemData.typeFace)
        // Setting the flags to 0 clears strike-through and underline left by a recycled row before
        // they are added again. It also clears every other paint flag.
        textItem.setPaintFlags(0)

        if (itemData.isStrikeThrough) {
            textItem.setPaintFlags(textItem.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
        }
        if (itemData.isUnderline) {
            textItem.setPaintFlags(textItem.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        }
        if (itemData.isShadow) {
            // The shadow is added only when isShadow is true. No branch here clears it.
            textItem.setShadowLayer(1f, 2f, 2f, Color.LTGRAY)
        }

        // The position is captured at bind time, not read when the click happens.
        view.setOnClickListener { itemClickData?.invoke(itemData, position) }
    }
}
