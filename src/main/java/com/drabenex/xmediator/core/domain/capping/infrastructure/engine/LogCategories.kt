/*
 * Gives the capping engine's log category; each read builds a new Category.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.engine

import com.drabenex.xmediator.core.utils.logging.Category

// Log categories of this package.
internal val Category.Companion.cappingEngine: Category get() = Category("CAPPING_ENGINE")
/**
 * Named like cappingEngine, so messages under either name share one category.
 */
internal val Category.Companion.CappingEngineLog: Category get() = Category("CAPPING_ENGINE")
