/*
 * Extension properties on Category's companion name this package's log categories; each read
 * builds a new Category from its fixed name.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

import com.drabenex.xmediator.core.utils.logging.Category

// Log categories of this package.
internal val Category.Companion.extraTime: Category get() = Category("EXTRA_TIME")
internal val Category.Companion.waterfallActions: Category get() = Category("WATERFALL_ACTIONS")
internal val Category.Companion.waterfallResolver: Category get() = Category("WATERFALL_RESOLVER")
