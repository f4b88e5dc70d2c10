/*
 * Shows a drawable resource id as an image and hands that id to the callback when the row is
 * tapped.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder

import app.binding.ImageOverlayBinding

import app.adapter.BaseBindingAdapter
import app.adapter.BindingViewHolder
import app.adapter.ItemBinder

class BusinessCardShapesHolder(binding: ImageOverlayBinding) : BindingViewHolder(binding), ItemBinder {

    override fun bind(item: Any?, position: Int, itemClickData: Function1<Any?, Any?>?, adapterCtx: BaseBindingAdapter) {
        // Any Number is accepted and narrowed with toInt, so a boxed Long id works as well as an
        // Int.
        bind((item as Number).toInt(), position, itemClickData as ((Int) -> Unit)?, adapterCtx)
    }

    fun bind(itemData: Int, position: Int, itemClickData: ((data: Int) -> Unit)?, adapterCtx: BaseBindingAdapter) {
        val view = this.itemView
        val ivIcon = (binding as ImageOverlayBinding).imageView
        ivIcon.setImageResource(itemData)
        view.setOnClickListener { itemClickData?.invoke(itemData) }
    }

}
