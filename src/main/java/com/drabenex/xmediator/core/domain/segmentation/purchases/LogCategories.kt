package com.drabenex.xmediator.core.domain.segmentation.purchases

import com.drabenex.xmediator.core.utils.logging.Category

// Log categories of this package.
internal val Category.Companion.purchases: Category get() = Category("PURCHASES")
