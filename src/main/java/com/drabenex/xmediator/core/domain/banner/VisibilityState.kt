package com.drabenex.xmediator.core.domain.banner

/** Whether a banner's view is on screen: attached to a window and visible with its ancestors. */
enum class VisibilityState { Shown, Hidden }
