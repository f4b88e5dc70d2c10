/*
 * Gives the banner code two log categories, each a new Category built on every read.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.utils.logging.Category

// Log categories of this package.
internal val Category.Companion.bannerLifecycle: Category get() = Category("BANNER_LIFECYCLE")
internal val Category.Companion.viewability: Category get() = Category("VIEWABILITY")
