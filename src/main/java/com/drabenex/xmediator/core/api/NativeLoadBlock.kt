/*
 * Loads a native ad by delegating to loadAd and returning its result.
 */
package com.drabenex.xmediator.core.api

internal suspend fun Native.loadBlock() = loadAd()
