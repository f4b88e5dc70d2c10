package app.scan.history

import android.graphics.drawable.Drawable
import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ScannerResultFragment
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import imageloading.ImageRequestListener
import targets.GlideTarget

/**
 * Type 0 stops the progress view on success and ignores failure; other types hide the error image
 * on success and show it on failure. Nothing happens while resultBinding is null.
 */
class ImageLoadListener(
    val type: Int,
) : ImageRequestListener {

    override fun onResourceReady(
        resource: Any, model: Any, dataSource: DataSource
    ) {

        when (type) {
            0 -> {
                ScannerResultFragment.resultBinding?.progressView?.stopLoading()
            }
            else -> {
                ScannerResultFragment.resultBinding?.let {
                    AppUtils.setViewGone(it.previewLayout.errorImage)
                }
            }
        }
    }

    override fun onLoadFailed(
        e: GlideException?, target: GlideTarget<Drawable>
    ) {

        when (type) {
            0 -> {}
            else -> {
                ScannerResultFragment.resultBinding?.let {
                    AppUtils.showView(it.previewLayout.errorImage)
                }
            }
        }
    }
}
