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
        // The selected state sets only the text colour. This layout has no checkbox.
        if (itemData.isSelected) {
            (binding as ItemViewCardNewtxtBinding).titleText.setTextColor(itemView.resources.getColor(R.color.dark_grey))
        } else {
            (binding as ItemViewCardNewtxtBinding).titleText.setTextColor(itemView.resources.getColor(R.color.color_blue_lb))
        }
        val textItem = (binding as ItemViewCardNewtxtBinding).titleText
        textItem.text = itemData.text
        textItem.setTypeface(null, itemData.typeFace)
        // Setting the flags to 0 removes strike-through and underline from earlier binds before
        // they are reapplied. It also clears every other paint flag.
        textItem.setPaintFlags(0)
        if (itemData.isStrikeThrough) {
            textItem.setPaintFlags(textItem.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
        }
        if (itemData.isUnderline) {
            textItem.setPaintFlags(textItem.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        }
        if (itemData.isShadow) {
            // The shadow is only ever added here and never removed on a later bind.
            textItem.setShadowLayer(1f, 2f, 2f, Color.LTGRAY)
        }
        // The callback gets the position as it was at bind time.
        view.setOnClickListener { itemClickData?.invoke(itemData, position) }
    }

}
