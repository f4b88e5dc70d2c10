package com.drabenex.xmediator.core.infrastructure.errortracking.domain

import com.drabenex.xmediator.core.utils.logging.Category

// Log categories of this package.
internal val Category.Companion.errorTracking: Category get() = Category("ERROR_TRACKING")
