package com.drabenex.xmediator.core.domain.native_

/** Makes the next native ad of a placement for its autorefresh (NativeAutorefreshManager). */
fun interface ImpressionJob {
    fun createAd(): NativeAd
}
