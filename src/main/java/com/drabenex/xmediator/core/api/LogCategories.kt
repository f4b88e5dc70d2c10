package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.utils.logging.Category

// Log categories of this package.
internal val Category.Companion.EventTracker: Category get() = Category("EVENT_TRACKER")
