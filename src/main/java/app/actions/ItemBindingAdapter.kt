/*
 * Provides a list adapter whose single viewType, fixed at construction, selects the layout,
 * binding and view holder for every row; getViewType never reads the data item. The three when
 * blocks use the same grouping (0, 1, 2, 3, 8; 4; 5; 6; 7; 9 and 10; anything else).
 * createViewHolder casts whatever createBinding built, so the groups must stay in step or the cast
 * throws ClassCastException. Some bindings come from generated inflate calls. The rest are
 * assembled here by looking up each child by id and throwing when one is missing.
 */
package app.actions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.adapter.BaseBindingAdapter
import app.adapter.BindingViewHolder
import app.binding.AppsListItemBinding
import app.binding.BusinessLandscapeCardBinding
import app.binding.BusinessPortraitCardBinding
import app.binding.CardItemBinding
import app.binding.CardItemBinding2
import app.binding.ImageOverlayBinding
import app.binding.ImagePairBinding
import app.ui.ProStyleViewHolder
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.holder.AppsItemHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.BusinessCardQrHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.BusinessCardShapesHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.BusinessLandscapeCardItemsHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.BusinessPortraitCardItemsHolder
import com.google.android.material.imageview.ShapeableImageView

class ItemBindingAdapter(private val viewType: Int) :
    BaseBindingAdapter() {

    init {
        // The list starts empty, so no rows bind until items is assigned.
        items = emptyList()
    }

    /**
     * The layout id depends only on the constructor's viewType, so every row reports the same
     * type. Example: 6 gives business_potrait_card, while 11 or -1 falls through to item_photo.
     */
    override fun getViewType(data: Any?): Int = when (viewType) {
        0, 1, 8, 2, 3 -> R.layout.card_item
        4 -> R.layout.item_pro_styles
        5 -> R.layout.business_landscape_card
        6 -> R.layout.business_potrait_card
        7 -> R.layout.item_others_app
        // The id returned here for 9 and 10 is item_pro_styles, while createBinding builds those
        // rows through CardItemBinding2.inflate; the two choices are made separately.
        9, 10 -> R.layout.item_pro_styles
        else -> R.layout.item_photo
    }

    override fun createBinding(parent: ViewGroup): ViewBinding {
        return when (viewType) {
            // A generated inflate with the parent supplied; all five values share this binding and
            // ScanItemViewHolder.
            0, 1, 8, 2, 3 -> CardItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            4 -> {
                // attachToParent is false, so the view is returned unattached and the caller adds
                // it to the parent.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pro_styles, parent, false)
                // missingId is set to each id just before that lookup, so if the lookup returns
                // null, the message names exactly that id.
                var missingId = R.id.pin_id_0777
                val firstImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.pin_id_0777)
                if (firstImage != null) {
                    missingId = R.id.pin_id_0896
                    val secondImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.pin_id_0896)
                    if (secondImage != null) {
                        // The root must be a ConstraintLayout; any other root type makes this cast
                        // throw ClassCastException.
                        return ImagePairBinding(view as ConstraintLayout, firstImage, secondImage)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            5 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.business_landscape_card, parent, false)
                var missingId = R.id.design_card_image
                val cardImage = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.design_card_image)
                if (cardImage != null) {
                    missingId = R.id.design_card_frame
                    // The frame must exist but is not kept; the binding receives only the image,
                    // progress bar and title.
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.design_card_frame) != null) {
                        // Example: if the image and frame exist but the progress bar does not,
                        // missingId already holds design_card_item_progress when the chain stops,
                        // and the exception names it.
                        missingId = R.id.design_card_item_progress
                        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.design_card_item_progress)
                        if (progressBar != null) {
                            missingId = R.id.design_card_title
                            val textView = ViewBindings.findChildViewById<TextView>(view, R.id.design_card_title)
                            if (textView != null) {
                                missingId = R.id.design_card_premium
                                // The premium icon must also exist, yet it is not passed to the
                                // binding.
                                if (ViewBindings.findChildViewById<ImageView>(view, R.id.design_card_premium) != null) {
                                    return BusinessLandscapeCardBinding(view as ConstraintLayout, cardImage, progressBar, textView)
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup in the chain returned null. getResourceName turns
                // missingId into its full resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            6 -> {
                // Repeats the viewType 5 chain, but inflates business_potrait_card and wraps the
                // views in BusinessPortraitCardBinding.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.business_potrait_card, parent, false)
                var missingId = R.id.design_card_image
                val cardImage = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.design_card_image)
                if (cardImage != null) {
                    missingId = R.id.design_card_frame
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.design_card_frame) != null) {
                        missingId = R.id.design_card_item_progress
                        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.design_card_item_progress)
                        if (progressBar != null) {
                            missingId = R.id.design_card_title
                            val textView = ViewBindings.findChildViewById<TextView>(view, R.id.design_card_title)
                            if (textView != null) {
                                missingId = R.id.design_card_premium
                                if (ViewBindings.findChildViewById<ImageView>(view, R.id.design_card_premium) != null) {
                                    return BusinessPortraitCardBinding(view as ConstraintLayout, cardImage, progressBar, textView)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            7 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_others_app, parent, false)
                // Looks up the icon, title and divider in that order; all three go into
                // AppsListItemBinding.
                var missingId = R.id.app_list_icon
                val appIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.app_list_icon)
                if (appIcon != null) {
                    missingId = R.id.app_list_title
                    val appName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.app_list_title)
                    if (appName != null) {
                        missingId = R.id.app_list_divider
                        val divider = ViewBindings.findChildViewById<View>(view, R.id.app_list_divider)
                        if (divider != null) {
                            return AppsListItemBinding(view as ConstraintLayout, appIcon, appName, divider)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // A generated inflate, as for the card_item group, shared by 9 and 10.
            9, 10 -> CardItemBinding2.inflate(LayoutInflater.from(parent.context), parent)
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent, false)
                // Only one child is required, so no missingId chain is needed; the id is reported
                // directly.
                val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.pin_id_03df)
                if (imageView == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pin_id_03df))
                }
                ImageOverlayBinding(view as ConstraintLayout, imageView)
            }
        }
    }

    override fun createViewHolder(binding: ViewBinding): BindingViewHolder =
        when (viewType) {
            // Each cast relies on createBinding having taken the same branch, which holds because
            // both methods read the same constructor value.
            0, 1, 8, 2, 3 -> ScanItemViewHolder((binding as CardItemBinding))
            4 -> ProStyleViewHolder((binding as ImagePairBinding))
            5 -> BusinessLandscapeCardItemsHolder(binding as BusinessLandscapeCardBinding)
            6 -> BusinessPortraitCardItemsHolder(binding as BusinessPortraitCardBinding)
            7 -> AppsItemHolder(binding as AppsListItemBinding)
            9, 10 -> BusinessCardQrHolder(binding as CardItemBinding2)
            else -> BusinessCardShapesHolder(binding as ImageOverlayBinding)
        }
}
