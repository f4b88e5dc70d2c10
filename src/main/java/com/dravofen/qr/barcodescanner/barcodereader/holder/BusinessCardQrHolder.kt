/*
 * Binds a GenerateTypeModel to a row with a label and an icon, and passes the model to the
 * callback on tap. The untyped bind from ItemBinder casts its item and callback, then delegates to
 * the typed bind.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder

import app.binding.CardItemBinding2

import com.dravofen.qr.barcodescanner.barcodereader.model.GenerateTypeModel

import app.adapter.BaseBindingAdapter
import app.adapter.BindingViewHolder
import app.adapter.ItemBinder

class BusinessCardQrHolder(binding: CardItemBinding2) : BindingViewHolder(binding), ItemBinder {
    override fun bind(item: Any?, position: Int, itemClickData: Function1<Any?, Any?>?, adapterCtx: BaseBindingAdapter) {
        // A non-GenerateTypeModel item throws ClassCastException; the callback cast is unchecked,
        // so a wrong parameter type fails only when invoked, and a null callback makes taps do
        // nothing.
        bind(item as GenerateTypeModel, position, itemClickData as ((GenerateTypeModel) -> Unit)?, adapterCtx)
    }

    fun bind(itemData: GenerateTypeModel, position: Int, itemClickData: ((data: GenerateTypeModel) -> Unit)?, adapterCtx: BaseBindingAdapter) {
        val view = itemView
        val tvName = (binding as CardItemBinding2).labelText
        val tvIcon = binding.iconImage
        tvName.text = itemData.itemTxt
        tvIcon.setImageResource(itemData.itemIcon)
        view.setOnClickListener { itemClickData?.invoke(itemData) }
    }
}
