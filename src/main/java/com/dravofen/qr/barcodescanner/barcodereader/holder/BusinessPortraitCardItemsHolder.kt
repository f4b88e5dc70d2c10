/*
 * Binds a design card item to the portrait card layout by putting its title in e, showing d and
 * loading the cardImage picture into c. The URL variants are tried strictly in sequence, with each
 * failed load callback starting the next attempt. d goes away on the first successful load, or
 * after the last failure, when c falls back to a bundled drawable. A tap hands the item to the
 * selection listener.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder

import app.adapter.BaseBindingAdapter
import app.adapter.BindingViewHolder
import app.adapter.ItemBinder
import android.view.View
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.model.DesignCardItemModel
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import app.binding.BusinessPortraitCardBinding

class BusinessPortraitCardItemsHolder(
    binding: BusinessPortraitCardBinding
) : BindingViewHolder(binding),
    ItemBinder {
    /**
     * The untyped item and listener are cast here, so passing anything other than a
     * DesignCardItemModel throws ClassCastException.
     */
    override fun bind(item: Any?, position: Int, selectionListener: Function1<Any?, Any?>?, context: BaseBindingAdapter) =
        bind(item as DesignCardItemModel, position, selectionListener as ((DesignCardItemModel) -> Unit)?, context)

    fun bind(
        data: DesignCardItemModel,
        index: Int,
        itemClickListener: ((data: DesignCardItemModel) -> Unit)?,
        baseRecyclerAdapterX: BaseBindingAdapter
    ) {
        this.itemView.apply {
            (binding as BusinessPortraitCardBinding).e.text = data.cardTitle.toString()
            binding.d.visibility = View.VISIBLE
            context?.let { ctx ->
                val baseImage = data.cardImage
                // With cardImage set to card1, the attempts are card1.webp, card1.jpeg, card1.jpg,
                // card1.png and finally card1 with no extension.
                val urlCandidates = arrayListOf(
                    "$baseImage.webp",
                    "$baseImage.jpeg",
                    "$baseImage.jpg",
                    "$baseImage.png",
                    baseImage
                )
                // Tries each candidate in turn until one loads, falling back to the default design
                fun loadByIndex(i: Int) {
                    // i reaches 5 only after every candidate has failed; d is then hidden and c
                    // shows card_default_design_1.
                    if (i >= urlCandidates.size) {
                        binding.d.visibility = View.GONE
                        binding.c.setImageResource(R.drawable.card_default_design_1)
                        return
                    }
                    AppUtils.loadQrImage(
                        ctx,
                        urlCandidates[i],
                        binding.c,
                        onLoaded = { loaded ->
                            if (loaded) {
                                binding.d.visibility = View.GONE
                            } else {
                                // Because recursion happens only inside the load callback, at most
                                // one candidate is loading at a time.
                                loadByIndex(i + 1)
                            }
                        }
                    )
                }
                loadByIndex(0)
                this.setOnClickListener {
                    itemClickListener?.invoke(data)
                }
            }
        }
    }
}
