/*
 * Hides the main result card and shows the shimmer placeholder, then runs GetUpcDataTask on the IO
 * dispatcher within the activity's lifecycle scope, so the lookup is cancelled if the activity is
 * destroyed.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShowUpcFallback(private val activity: ScannerResultActivity, private val barcode: String) {
    fun invoke() {
        val b = activity.mBinding
        val clMainResult = b.card
        AppUtils.setViewGone(clMainResult)
        val shimmer = b.secondary.rootView
        AppUtils.showView(shimmer)
        activity.lifecycleScope.launch(Dispatchers.IO) {
            GetUpcDataTask(activity, barcode).run()
        }
    }
}
