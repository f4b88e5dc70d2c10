/*
 * Each getter builds a new Category from its fixed tag every time it is read.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import com.drabenex.xmediator.core.utils.logging.Category

// Log categories of this package.
internal val Category.Companion.pacing: Category get() = Category("PACING")
internal val Category.Companion.requestCompression: Category get() = Category("REQUEST_COMPRESSION")
