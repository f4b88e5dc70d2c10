package com.drabenex.xmediator.core.domain.cache

import com.drabenex.xmediator.core.utils.logging.Category

// Log categories of this package.
internal val Category.Companion.cache: Category get() = Category("CACHE")
