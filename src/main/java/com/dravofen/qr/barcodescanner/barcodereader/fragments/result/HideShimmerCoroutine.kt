/*
 * Exposes the fragment's hideShimmerViews call as an invokable object.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

internal class HideShimmerCoroutine (
    private val fragment: ScannerResultFragment,
){
    operator fun invoke() {
        fragment.hideShimmerViews()
    }
}
