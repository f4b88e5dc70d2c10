/*
 * Binds a QrStylingDataModel to an ImageItemBinding row with a pro badge, a selected or unselected
 * background with its leading icon, and one drawable loaded by Glide. A click calls the callback
 * with the model and row index through an ItemClickListener of type 0.
 */
package app.ui

import app.adapter.BindingListAdapter
import app.adapter.BindingViewHolder2
import app.adapter.ItemBinderWithCallback
import app.binding.ImageItemBinding
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.bumptech.glide.Glide

class SelectableStyleViewHolder(binding: ImageItemBinding) : BindingViewHolder2(binding),
    ItemBinderWithCallback {
    fun loadImage(drawable: Int?) {
        val binding = binding as ImageItemBinding
        Glide.with(binding.rootView.context).load(drawable)
            .into(binding.actionIcon)
    }

    override fun bind(data: Any?, index: Int, itemClickListener: Function2<Any?, Any?, Any?>?, baseRecyclerAdapterX: BindingListAdapter
    )
    {
        val model = data as QrStylingDataModel
        val binding = binding as ImageItemBinding
        if (model.isPro) {
            AppUtils.showView(binding!!.trailingIcon)
        } else {
            AppUtils.setViewGone(binding!!.trailingIcon)
        }
        // Both branches set the background and the leading icon, so a recycled row never keeps the
        // previous item's selection look.
        if (model.isSelected) {
            binding!!.contentLayout.setBackground(itemView.context.resources.getDrawable(R.drawable.style_row_selected_bg))
            AppUtils.showView(binding!!.leadingIcon)
        } else {
            binding!!.contentLayout.setBackground(itemView.context.resources.getDrawable(R.drawable.style_row_unselected_bg))
            AppUtils.setViewGone(binding!!.leadingIcon)
        }
        // Uses the same order as ProStyleViewHolder but reads background instead of background_m.
        // The first non-null field wins, and if all are null the old image stays.
        if (model.background != null) {
            loadImage(model.background)
        } else if (model.logo != null) {
            loadImage(model.logo)
        } else if (model.pattern != null) {
            loadImage(model.pattern)
        } else if (model.edges != null) {
            loadImage(model.edges)
        } else if (model.colorImg != null) {
            loadImage(model.colorImg)
        }
        // Type 0 makes ItemClickListener invoke the callback with the model and index, and a null
        // callback is accepted there.
        binding!!.rootView.setOnClickListener(ItemClickListener(itemClickListener, model, index, 0))
    }
}
