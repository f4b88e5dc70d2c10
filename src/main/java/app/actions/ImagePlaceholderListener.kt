package app.actions

import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

// mode 0: bitmap load that ends the shimmer; any other mode: drawable load that toggles the UPC placeholder
class ImagePlaceholderListener<T>(
    val activity: ScannerResultActivity,
    val mode: Int,
) : RequestListener<T> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<T>?,
        isFirstResource: Boolean,
    ): Boolean {
        // A failure in mode 0 leaves the shimmer running; only other modes react, by showing the
        // UPC placeholder.
        if (mode != 0) {
            AppUtils.setViewVisible(activity.mBinding.upcLayout.upcPlaceholder)
        }
        // false lets Glide go on and set the error drawable, if any, on the target.
        return false
    }

    override fun onResourceReady(
        resource: T,
        model: Any?,
        target: Target<T>?,
        dataSource: DataSource?,
        isFirstResource: Boolean,
    ): Boolean {
        // Success ends the shimmer in mode 0, otherwise it hides the placeholder a failure may
        // have shown.
        if (mode == 0) {
            activity.mBinding.shimmer.hideShimmer()
        } else {
            AppUtils.setViewGone(activity.mBinding.upcLayout.upcPlaceholder)
        }
        return false
    }
}
