/*
 * Renders one color item from a BusinessQrItemModule, whose colors are color resource IDs with -1
 * meaning unset. Selection is shown through the background of c and the visibility of f. Card d is
 * then painted with one solid color, or with a top-to-bottom gradient of both colors when
 * isSolidColor is false. The item at position 0 whose first color is unset instead gets a white
 * card with e and g shown. Taps report the item and its index to the callback.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder

import app.adapter.BindingListAdapter
import app.adapter.BindingViewHolder2
import app.adapter.ItemBinderWithCallback
import android.graphics.drawable.GradientDrawable
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import app.binding.BusinessColorsItemBinding

class BusinessColorsItemsHolder(
    binding: BusinessColorsItemBinding,
    private val isSolidColor: Boolean
) : BindingViewHolder2(binding), ItemBinderWithCallback {
    /**
     * Adapter entry point: it casts the untyped item and callback to their concrete types, so an
     * item of another type throws ClassCastException here, while the callback cast is unchecked.
     */
    override fun bind(item: Any?, position: Int, clickCallback: Function2<Any?, Any?, Any?>?, parent: BindingListAdapter) =
        bind(item as BusinessQrItemModule, position, clickCallback as ((BusinessQrItemModule, Int) -> Unit)?, parent)

    fun bind(
        data: BusinessQrItemModule,
        index: Int,
        itemClickListener: ((data: BusinessQrItemModule, id: Int) -> Unit)?,
        baseRecyclerAdapterX: BindingListAdapter
    ) {
        this.itemView.apply {
            if (data.isSelected) {
                (binding as BusinessColorsItemBinding).c.apply {
                    background = itemView.context.resources.getDrawable(R.drawable.ic_selected_bg)
                }
                AppUtils.showView(binding.f)
            } else {
                (binding as BusinessColorsItemBinding).c.apply {
                    // An unselected item whose first color is the c_e0e0e0 resource gets the light
                    // border drawable, and every other unselected item gets the standard one.
                    if (data.firstColor == R.color.c_e0e0e0){
                        background = itemView.context.resources.getDrawable(R.drawable.ic_item_border_bg_light)
                    }else {
                        background = itemView.context.resources.getDrawable(R.drawable.ic_item_border_bg)
                    }
                }
                AppUtils.setViewGone(binding.f)
            }

            // Only position 0 with firstColor -1 takes this branch; in both modes it shows e and g
            // and sets d to white.
            if (index == 0 && data.firstColor == -1) {
                if (isSolidColor) {
                    AppUtils.showView(binding.e)
                    AppUtils.showView(binding.g)
                } else {
                    AppUtils.showView(binding.e)
                    AppUtils.showView(binding.g)
                }
                binding.d.setCardBackgroundColor(context.resources.getColor(R.color.white))
            } else {
                // Every other item hides e and g first, because a recycled holder may still show
                // them from an earlier bind.
                AppUtils.setViewGone(binding.e)
                AppUtils.setViewGone(binding.g)
                if (isSolidColor) {
                    data.firstColor?.let {
                        // -1 is the unset marker, so only a real resource ID is resolved through
                        // getColor.
                        if (it != -1) {
                            binding.d.setCardBackgroundColor(context.resources.getColor(it))
                        }
                    }
                } else {
                    if (data.secondColor != -1) {
                        // If either color is null or -1, the elvis return leaves bind at once, so
                        // d keeps its previous background and the click listener below is not set
                        // for this bind.
                        val gradientColors = intArrayOf(data.firstColor?.takeIf { it != -1 }
                            ?.let { context.resources.getColor(it) } ?: return,
                            data.secondColor?.takeIf { it != -1 }
                                ?.let { context.resources.getColor(it) } ?: return)
                        val gradientDrawable =
                            GradientDrawable(
                                GradientDrawable.Orientation.TOP_BOTTOM,
                                gradientColors
                            )
                        gradientDrawable.shape = GradientDrawable.RECTANGLE
                        // GradientDrawable takes cornerRadius in pixels, so 12f is not scaled by
                        // screen density.
                        gradientDrawable.cornerRadius = 12f
                        binding.d.background = gradientDrawable
                    } else {
                        // A gradient item with no second color shows the solid-with-line drawable
                        // in e and hides g instead of building a gradient.
                        binding.e.setImageDrawable(context.resources.getDrawable(R.drawable.ic_bg_solid_with_line))
                        AppUtils.showView(binding.e)
                        AppUtils.setViewGone(binding.g)
                    }
                }
            }
            this.setOnClickListener {
                itemClickListener?.invoke(data, index)
            }
        }
    }
}
