package app.actions

import app.request.ImageRequestListener
import app.target.GlideTarget
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException

// mode 0: bitmap load that ends the shimmer; any other mode: drawable load that toggles the UPC placeholder
class ImagePlaceholderListener(
    val activity: ScannerResultActivity,
    val mode: Int,
) : ImageRequestListener<Any> {
    override fun onLoadFailed(
        e: GlideException?,
        target: GlideTarget<Any>,
    ) {
        // A failure in mode 0 leaves the shimmer running; only other modes react, by showing the
        // UPC placeholder.
        if (mode != 0) {
            AppUtils.setViewVisible(activity.mBinding.upcLayout.upcPlaceholder)
        }
    }

    override fun onResourceReady(
        resource: Any,
        model: Any,
        dataSource: DataSource,
    ) {
        // Success ends the shimmer in mode 0, otherwise it hides the placeholder a failure may
        // have shown.
        if (mode == 0) {
            activity.mBinding.shimmer.hideShimmer()
        } else {
            AppUtils.setViewGone(activity.mBinding.upcLayout.upcPlaceholder)
        }
    }
}
