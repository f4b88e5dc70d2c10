package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2

/** Hands the banner's impression tracking the filled load it tracks. */
internal class WaterfallResultProvider(private val loadResult: LoadResult2) {
    val successLoadResult: LoadResult2 get() = loadResult
}
