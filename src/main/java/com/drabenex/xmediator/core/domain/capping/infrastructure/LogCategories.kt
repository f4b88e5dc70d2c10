package com.drabenex.xmediator.core.domain.capping.infrastructure

import com.drabenex.xmediator.core.utils.logging.Category

// Log categories of this package.
internal val Category.Companion.capping: Category get() = Category("CAPPING")
