/*
 * Binds an image card cell in a BindingListAdapter list through the same cast-and-delegate bind. A
 * null item shows a gallery placeholder on the before_qr_bg background. A string item loads
 * "<name>.jpg" from storage into the card while a progress bar shows. Taps send back the item,
 * null for the placeholder, and the position captured at bind time.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder

import android.view.View
import app.adapter.BindingListAdapter
import app.adapter.BindingViewHolder2
import app.adapter.ItemBinderWithCallback
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.utils.gone
import com.dravofen.qr.barcodescanner.barcodereader.utils.loadQrImageFromStorage
import app.binding.ImageCardItemBinding

class BSReplaceCardItemsHolder(binding: ImageCardItemBinding) :
    BindingViewHolder2(binding),
    ItemBinderWithCallback {
    override fun bind(item: Any?, position: Int, clickCallback: Function2<Any?, Any?, Any?>?, parent: BindingListAdapter) =
        bind(item as String?, position, clickCallback as ((String?, Int) -> Unit)?, parent)


    fun bind(
        data: String?, position: Int,
        clickListener: ((data: String?, position: Int) -> Unit)?,
        baseRecyclerAdapterX: BindingListAdapter
    ) {
        (binding as ImageCardItemBinding).apply {
            itemView.apply {
                if (data == null) {
                    // Empty slot: show the gallery group instead of an image
                    binding.itemProgressBar.gone()
                    // The old image is cleared so a recycled holder shows no earlier cell's
                    // picture behind the placeholder.
                    binding.cardImg.setImageDrawable(null)
                    binding.cardImg.setBackground(context.getDrawable(R.drawable.before_qr_bg))
                    binding.galleryGroup.visibility = View.VISIBLE
                } else {
                    // The placeholder background is removed so it can't sit behind the loaded
                    // image on a reused view.
                    binding.cardImg.background = null
                    binding.galleryGroup.gone()
                    binding.itemProgressBar.visibility = View.VISIBLE
                    // Data "abc" resolves to file "abc.jpg", and the trailing lambda hides the
                    // progress bar.
                    context.loadQrImageFromStorage(
                        "${data}.jpg",
                        binding.cardImg
                    ) { binding.itemProgressBar.gone() }
                }
                // The listener is replaced on each bind, so clicks use this bind's data and
                // position.
                setOnClickListener {
                    clickListener?.let { it1 -> it1(data, position) }
                }
            }
        }
    }

}
