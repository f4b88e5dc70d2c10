/*
 * Shows or hides an optional image view based on how an image request ends: a loaded resource
 * hides the view, and a failed load shows it.
 */
package app.ui2

import android.widget.ImageView
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import request.ImageRequestListener
import com.bumptech.glide.request.target.Target as GlideTarget

class ImageViewListener(@JvmField val imageView: ImageView?, @JvmField val mode: Int) : ImageRequestListener {
    override fun onResourceReady(resource: Any, model: Any, dataSource: DataSource) {
        // Mode 0 and every other mode take the same step, and a null view is simply ignored.
        when (mode) {
            0 -> {
                imageView?.let { AppUtils.setViewGone(it) }
            }

            else -> {
                imageView?.let { AppUtils.setViewGone(it) }
            }
        }
    }

    override fun onLoadFailed(e: GlideException?, target: GlideTarget<*>) {
        when (mode) {
            0 -> {
                imageView?.let { AppUtils.showView(it) }
            }
            else -> {
                imageView?.let { AppUtils.showView(it) }
            }
        }
    }
}
