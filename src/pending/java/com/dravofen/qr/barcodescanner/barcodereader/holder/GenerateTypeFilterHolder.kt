/*
 * Binds a generator type row through the typed ItemBinder contract. It hides the header-only
 * views, loads the icon with Glide, sets the label and passes taps on with the row's model.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder

import android.annotation.SuppressLint
import app.adapter.BaseBindingAdapter
import app.adapter.BindingViewHolder
import app.adapter.ItemBinder
import app.binding.GenerateItemBinding
import com.dravofen.qr.barcodescanner.barcodereader.model.GenerateTypeModel
import com.dravofen.qr.barcodescanner.barcodereader.utils.gone
import com.bumptech.glide.Glide

class GenerateTypeFilterHolder(binding: GenerateItemBinding) : BindingViewHolder(binding),
    ItemBinder<GenerateTypeModel> {
    @SuppressLint("ResourceAsColor")
    override fun bind(
        data: GenerateTypeModel,
        position: Int,
        onItemClick: ((GenerateTypeModel) -> Unit)?,
        baseRecyclerAdapterX: BaseBindingAdapter
    ) {
        getBinding<GenerateItemBinding>().apply {

            idOval.gone()
            idImgBlue.gone()
            // Unlike GenerateItemHolder, this bind never touches the premium icon, so its
            // visibility is whatever the layout or an earlier bind left.
            headerGenTxt.gone()
            Glide.with(itemView.context)
                .load(data.itemIcon)
                .into(image)
            itemText.text = data.itemTxt
            // The listener captures this bind's model; a null callback makes taps do nothing.
            itemView.setOnClickListener {
               onItemClick?.invoke(data)
            }
        }
    }

}
