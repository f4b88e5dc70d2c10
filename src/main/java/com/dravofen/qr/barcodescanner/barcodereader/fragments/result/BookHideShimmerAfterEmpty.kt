/*
 * Switches to the main thread and calls hideShimmerViews, the same body as its two siblings.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScannerResultFragment.hideShimmerAfterEmpty() = withContext(Dispatchers.Main) {
        hideShimmerViews()
    }
