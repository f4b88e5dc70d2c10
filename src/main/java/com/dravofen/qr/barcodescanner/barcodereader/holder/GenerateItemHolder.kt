/*
 * Binds one generator row: it hides the header-only views, loads the icon with Glide, sets the
 * label and premium marker, and passes taps on with the row's model.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder

import androidx.recyclerview.widget.RecyclerView
import app.binding.GenerateItemBinding
import com.dravofen.qr.barcodescanner.barcodereader.model.GenerateTypeModel
import com.dravofen.qr.barcodescanner.barcodereader.utils.gone
import com.dravofen.qr.barcodescanner.barcodereader.utils.visible
import com.bumptech.glide.Glide

class GenerateItemHolder(private val binding: GenerateItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        data: GenerateTypeModel,
        onItemClick: ((GenerateTypeModel) -> Unit)?
    ) {
        binding.idOval.gone()
        binding.idImgBlue.gone()
        binding.headerGenTxt.gone()
        Glide.with(itemView.context)
            .load(data.itemIcon)
            .into(binding.image)
        binding.itemText.text = data.itemTxt
        // Both branches set the marker, so a recycled row never keeps the previous item's premium
        // state.
        if (data.isPremium) {
            binding.premiumIcon.visible()
        } else {
            binding.premiumIcon.gone()
        }
        // The listener is replaced on every bind and captures this model; with a null callback,
        // taps do nothing.
        itemView.setOnClickListener { onItemClick?.invoke(data) }
    }
}
