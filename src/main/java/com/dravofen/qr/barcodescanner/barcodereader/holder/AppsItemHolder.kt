/*
 * Binds one AppsListItem row in a BaseBindingAdapter list: the generic bind casts its arguments
 * and hands off to the typed bind, which loads the icon with Glide, sets the title and wires the
 * row click.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder

import app.adapter.BaseBindingAdapter
import app.adapter.BindingViewHolder
import app.adapter.ItemBinder
import com.bumptech.glide.Glide
import app.binding.AppsListItemBinding

class AppsItemHolder(binding: AppsListItemBinding) : BindingViewHolder(binding),
    ItemBinder {
    override fun bind(item: Any, position: Int, itemClickData: ((Any?) -> Any?)?, adapterCtx: BaseBindingAdapter) {
        // The item cast throws ClassCastException for any other item type, while the lambda cast
        // is unchecked and only fails when the listener is invoked.
        bind(item as AppsListItem, position, itemClickData as ((AppsListItem) -> Unit)?, adapterCtx)
    }

    fun bind(
        data: AppsListItem, position: Int,
        clickListener: ((data: AppsListItem) -> Unit)?,
        baseRecyclerAdapterX: BaseBindingAdapter
    ) {

        Glide.with(itemView.context)
            .load(data.appIcon)
            .into((binding as AppsListItemBinding).listItemIcon)
        binding.listItemTitle.text = data.appTitle
        itemView.setOnClickListener {
            // With a null listener a tap does nothing.
            clickListener?.let { it1 -> it1(data) }
        }
    }
}
