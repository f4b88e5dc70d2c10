package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room

import com.drabenex.xmediator.core.utils.logging.Category

// Log categories of this package.
internal val Category.Companion.purchasesRepository: Category get() = Category("PURCHASES_REPOSITORY")
