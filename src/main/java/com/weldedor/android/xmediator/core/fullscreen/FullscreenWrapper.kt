package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * One placement's full-screen ad of the SDK core ([ad]), with what its last load returned. The
 * factory that builds it connects the core's callbacks to the format's event notifier.
 */
abstract class FullscreenWrapper<T>(val placementId: String, val adType: AdType, val ad: T) {
    /** The last successful load's result; null before it and after a failed load. */
    var loadResult: LoadResult? = null
        internal set

    /** True from load until the core answers. */
    var isLoading: Boolean = false
        internal set

    abstract fun isReady(): Boolean

    fun load() {
        isLoading = true
        loadResult = null
        requestLoad()
    }

    protected abstract fun requestLoad()

    abstract fun show(activity: Activity, adSpace: String?)

    abstract fun destroy()

    internal fun loaded(result: LoadResult?) {
        isLoading = false
        loadResult = result
    }
}

/** Builds the wrapper of one placement for one format. */
interface FullscreenWrapperFactory<T> {
    val adType: AdType

    fun create(placementId: String): FullscreenWrapper<T>
}
