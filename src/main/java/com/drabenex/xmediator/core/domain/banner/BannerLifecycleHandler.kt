/*
 * Gives each handler its own app visibility state for banner lifecycle code to read.
 */
package com.drabenex.xmediator.core.domain.banner

internal class BannerLifecycleHandler {
    val appVisibilityState = AppVisibilityState()
}
