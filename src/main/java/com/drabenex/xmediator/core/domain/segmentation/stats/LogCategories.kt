/*
 * Declares the log categories for behavioral stats and segmentation as properties on Category's
 * companion.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats

import com.drabenex.xmediator.core.utils.logging.Category

// Log categories of this package.
internal val Category.Companion.behavioralStats: Category get() = Category("BEHAVIORAL_STATS")
internal val Category.Companion.segmentation: Category get() = Category("SEGMENTATION")
