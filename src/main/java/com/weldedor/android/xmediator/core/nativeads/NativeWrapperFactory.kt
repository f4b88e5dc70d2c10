package com.weldedor.android.xmediator.core.nativeads

/** Builds a placement's native ad, reporting to the native listeners. */
class NativeWrapperFactory(private val eventNotifier: NativeEventNotifier) {
    fun create(placementId: String): NativeWrapper = NativeWrapper(placementId, eventNotifier)
}
