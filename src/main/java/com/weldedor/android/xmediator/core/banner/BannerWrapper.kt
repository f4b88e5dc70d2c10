package com.weldedor.android.xmediator.core.banner

import android.view.View
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.LoadResult

/** One placement's banner of the SDK core, with what its last load returned. */
class BannerWrapper internal constructor(val banner: Banner) {
    /** The last successful load's result; null before it and after a failed load. */
    var loadResult: LoadResult? = null
        internal set

    val view: View
        get() = banner.view

    fun load() {
        loadResult = null
        banner.load()
    }

    fun isReady(): Boolean = loadResult != null

    fun setAdSpace(adSpace: String?) {
        banner.adSpace = adSpace
    }
}
