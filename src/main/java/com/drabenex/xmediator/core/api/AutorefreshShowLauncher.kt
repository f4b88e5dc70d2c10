/*
 * Runs the autorefresh show step on the main dispatcher, because it changes views, and suspends
 * the caller until it finishes.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.native_.NativeAd
import com.drabenex.xmediator.core.domain.native_.NativeShowConfiguration
import kotlinx.coroutines.withContext

internal suspend fun Native.autorefreshShow(
    nativeAd: NativeAd,
    renderParams: NativeShowConfiguration,
    listener: Native.AutorefreshListener,
) = withContext(dispatchers.main) {
    autorefreshShowBody(nativeAd, renderParams, listener)
}
