/*
 * Binds a background card cell in a BindingListAdapter list, where the generic bind casts its
 * arguments and hands off to the typed bind. A null item becomes a gallery placeholder on a white
 * circle. A non-null string names a stored image, "<name>.jpg", which is loaded into the card
 * while a progress bar shows. Taps report the item and position, with null for the placeholder.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder

import app.adapter.BindingListAdapter
import app.adapter.BindingViewHolder2
import app.adapter.ItemBinderWithCallback
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.utils.gone
import com.dravofen.qr.barcodescanner.barcodereader.utils.loadQrImageFromStorage
import com.dravofen.qr.barcodescanner.barcodereader.utils.showView
import app.binding.BackgroundCardItemBinding

class BSBgCardItemsHolder(binding: BackgroundCardItemBinding) :
    BindingViewHolder2(binding),
    ItemBinderWithCallback {
    override fun bind(item: Any?, position: Int, clickCallback: Function2<Any?, Any?, Any?>?, parent: BindingListAdapter) =
        bind(item as String?, position, clickCallback as ((String?, Int) -> Unit)?, parent)


    fun bind(
        data: String?, position: Int,
        clickListener: ((data: String?, position: Int) -> Unit)?,
        baseRecyclerAdapterX: BindingListAdapter
    ) {
        (binding as BackgroundCardItemBinding).apply {
            itemView.apply {
                if (data == null) {
                    // Empty slot: show the gallery group instead of an image
                    binding.itemProgressBar.gone()
                    // The layer icon is hidden in both branches, so this holder never shows it.
                    binding.layerIcon.gone()
                    // The drawable is cleared because a reused holder may still hold an earlier
                    // cell's image.
                    binding.cardImg.setImageDrawable(null)
                    binding.cardImg.setBackground(context.getDrawable(R.drawable.white_circle))
                    binding.galleryGroup.showView()
                } else {
                    // This drops a placeholder circle that a reused holder may still carry.
                    binding.cardImg.background = null
                    binding.galleryGroup.gone()
                    binding.layerIcon.gone()
                    binding.itemProgressBar.showView()
                    // For data "abc" this loads "abc.jpg", and the trailing lambda hides the
                    // progress bar when the loader calls it.
                    context.loadQrImageFromStorage(
                        "${data}.jpg",
                        binding.cardImg
                    ) { binding.itemProgressBar.gone() }
                }
                // The listener is set again on every bind, so a reused view reports the values
                // from its latest bind.
                setOnClickListener {
                    clickListener?.let { it1 -> it1(data, position) }
                }
            }
        }
    }

}
