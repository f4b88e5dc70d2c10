/*
 * Hides the empty state and shows the loading shimmer. It then fetches UPC data with fetchUpcData
 * on the IO dispatcher.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import com.dravofen.qr.barcodescanner.barcodereader.utils.setViewGone
import com.dravofen.qr.barcodescanner.barcodereader.utils.showView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FoodFallbackCoroutine(
    private val fragment: ScannerResultFragment,
    private val upc: String
) {
    operator fun invoke() {
        ScannerResultFragment.binding?.emptyState?.setViewGone()
        ScannerResultFragment.binding?.shimmer?.shimmerView?.showView()

        // The job belongs to the view lifecycle, so it is cancelled when the fragment's view is
        // destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            fetchUpcData(fragment,upc)
        }
    }
}
