/*
 * Binds one text-format option in a BindingListAdapter list. The untyped adapter entry point casts
 * its arguments and hands off to the typed bind. The typed bind sets the option icon, styles the
 * row as selected or unselected, and reports taps with the item and its position.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder

import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import app.adapter.BindingListAdapter
import app.adapter.BindingViewHolder2
import app.adapter.ItemBinderWithCallback
import app.binding.TextFormatItemBinding
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.TextOptionItemModule

class TextFormatItemsHolder(binding: TextFormatItemBinding) : BindingViewHolder2(binding),
    ItemBinderWithCallback {
    /**
     * The item cast throws for any entry that is not a TextOptionItemModule. The callback cast is
     * unchecked, so a mismatched callback fails only when a tap invokes it.
     */
    override fun bind(item: Any?, position: Int, clickCallback: Function2<Any?, Any?, Any?>?, parent: BindingListAdapter) =
        bind(item as TextOptionItemModule, position, clickCallback as ((TextOptionItemModule, Int) -> Unit)?, parent)

    fun bind(
        data: TextOptionItemModule,
        position: Int,
        onItemClick: ((TextOptionItemModule, Int) -> Unit)?,
        baseRecyclerAdapterX: BindingListAdapter
    ) {
        itemView.apply {
            (binding as TextFormatItemBinding).image.setImageResource(data.icon)

            // Each branch sets both the background and the tint, so no state carries over between
            // recycled rows. SRC_IN recolors the icon with the tint and keeps its alpha.
            if (data.isSelected) {
                binding.layout.background = itemView.resources.getDrawable(
                    R.drawable.bg_selected
                )
                binding.image.setColorFilter(
                    ContextCompat.getColor(itemView.context, R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                binding.layout.background = itemView.resources.getDrawable(
                    R.drawable.bg_un_selected
                )
                binding.image.setColorFilter(
                    ContextCompat.getColor(itemView.context, R.color.color2),
                    PorterDuff.Mode.SRC_IN
                )
            }
            // The tap reports the position from this bind; it is not looked up again at click
            // time.
            setOnClickListener {
                onItemClick?.invoke(data, position)
            }
        }
    }
}
