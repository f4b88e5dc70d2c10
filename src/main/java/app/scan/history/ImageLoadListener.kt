/*
 * Reacts to Glide image loads by updating views on the static ScannerResultFragment.resultBinding.
 * Type 0 only stops the progress view on success and does nothing on failure. Every other type
 * hides the error image once a load succeeds and shows it when a load fails.
 */
package app.scan.history

import android.graphics.drawable.Drawable
import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ScannerResultFragment
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(
    val type: Int,
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean
    ): Boolean {

        when (type) {
            0 -> {
                ScannerResultFragment.resultBinding?.progressView?.stopLoading()
            }
            else -> {
                // The let block skips the update when no result screen binding exists.
                ScannerResultFragment.resultBinding?.let {
                    AppUtils.setViewGone(it.previewLayout.errorImage)
                }
            }
        }
        // Returning false lets Glide continue and put the image into the target as usual.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
    ): Boolean {

        when (type) {
            0 -> {}
            else -> {
                ScannerResultFragment.resultBinding?.let {
                    AppUtils.showView(it.previewLayout.errorImage)
                }
            }
        }
        // Returning false leaves failure handling to Glide's normal path, such as any error
        // placeholder.
        return false
    }
}
