/*
 * Forwards all four arguments unchanged to showAd; showLaunch calls it while holding showLock.
 */
package com.drabenex.xmediator.core.api

import android.view.ViewGroup
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration

internal suspend fun Native.showBlock(container: ViewGroup, configuration: NativeRenderConfiguration, adSpace: String, verbose: Boolean) = showAd(container, configuration, adSpace, verbose)
