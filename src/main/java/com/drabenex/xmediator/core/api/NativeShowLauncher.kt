/*
 * Runs showBlock inside showLock.runLocked with an empty-string key and returns what that call
 * yields.
 */
package com.drabenex.xmediator.core.api

import android.view.ViewGroup
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration

internal suspend fun Native.showLaunch(container: ViewGroup, configuration: NativeRenderConfiguration, adSpace: String, verbose: Boolean) =
    showLock.runLocked("") {
        showBlock(container, configuration, adSpace, verbose)
    }
