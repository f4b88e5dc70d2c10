package com.drabenex.xmediator.core.domain.native_

/**
 * Suspending hook. It may return a result at once or suspend until the continuation resumes.
 */
fun interface NativeAdPresentationListener {
    suspend fun shouldPresentAd(nativeAd: NativeAd)
}
