/*
 * Data-store and waterfall-cache categories, each a new Category built from its tag on every read.
 */
package com.drabenex.xmediator.core.infrastructure.datastore

import com.drabenex.xmediator.core.utils.logging.Category

// Log categories of this package.
internal val Category.Companion.dataStore: Category get() = Category("DATA_STORE")
internal val Category.Companion.waterfallCache: Category get() = Category("WATERFALL_CACHE")
