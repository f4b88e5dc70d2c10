/*
 * Updates views when an image load ends. The kind chosen at construction selects the owner's type,
 * and onResourceReady and onLoadFailed use the same kinds. Kinds 0 to 2 act the same on both
 * outcomes, hiding a progress bar or showing a header icon, and skip the update when the owner's
 * binding is null. Kind 3 reports the outcome to a Boolean callback. Kinds 4, 5 and any other
 * value hide a view on success and show it on failure.
 */
package app.actions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.ProgressBar
import app.binding.ButtonRowBinding
import app.binding.RelativeLayoutBinding
import app.binding.ResultHeaderBinding
import app.request.ImageRequestListener
import app.target.GlideTarget
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ProductImageActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivityNew
import com.dravofen.qr.barcodescanner.barcodereader.utils.ViewUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException

/**
 * owner must be the type cast to in the branch for kind. Kind 4 and the else branch treat owner
 * the same way, as a RelativeLayoutBinding.
 */
class ImageLoadListener(val owner: Any, val kind: Int) : ImageRequestListener<Drawable> {

    override fun onResourceReady(resource: Drawable, model: Any, dataSource: DataSource) {
        when (kind) {
            0 -> {
                val binding = (owner as ProductImageActivity).binding
                if (binding != null) {
                    ViewUtils.setViewGone(binding.progressBar as ProgressBar)
                }
            }
            1 -> {
                val binding = (owner as ScanResultInfoActivity).binding
                if (binding != null) {
                    ViewUtils.showView((binding.header as ResultHeaderBinding).iconView as ImageView)
                }
            }
            2 -> {
                val binding = (owner as ScanResultInfoActivityNew).binding
                if (binding != null) {
                    ViewUtils.showView((binding.header as ResultHeaderBinding).iconView as ImageView)
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = owner as (Boolean) -> Unit
                // runCatching swallows anything the callback throws, so a failing callback does
                // not escape onResourceReady.
                runCatching { callback(true) }
            }
            // The view is hidden when the image arrives and shown again by onLoadFailed, unlike
            // kinds 1 and 2, which show their icon either way.
            4 -> ViewUtils.setViewGone((owner as RelativeLayoutBinding).imageView)
            5 -> ViewUtils.setViewGone((owner as ButtonRowBinding).firstButton as ImageView)
            else -> ViewUtils.setViewGone((owner as RelativeLayoutBinding).imageView)
        }
    }

    override fun onLoadFailed(e: GlideException?, target: GlideTarget<Drawable>) {
        when (kind) {
            0 -> {
                val binding = (owner as ProductImageActivity).binding
                if (binding != null) {
                    ViewUtils.setViewGone(binding.progressBar as ProgressBar)
                }
            }
            1 -> {
                val binding = (owner as ScanResultInfoActivity).binding
                if (binding != null) {
                    ViewUtils.showView((binding.header as ResultHeaderBinding).iconView as ImageView)
                }
            }
            2 -> {
                val binding = (owner as ScanResultInfoActivityNew).binding
                if (binding != null) {
                    ViewUtils.showView((binding.header as ResultHeaderBinding).iconView as ImageView)
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = owner as (Boolean) -> Unit
                // The callback is wrapped the same way as on success, with false marking the
                // failed load.
                runCatching { callback(false) }
            }
            4 -> ViewUtils.showView((owner as RelativeLayoutBinding).imageView)
            5 -> ViewUtils.showView((owner as ButtonRowBinding).firstButton as ImageView)
            else -> ViewUtils.showView((owner as RelativeLayoutBinding).imageView)
        }
    }
}
