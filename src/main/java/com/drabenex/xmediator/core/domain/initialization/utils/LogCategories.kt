/*
 * Log categories for initialization code: the Category.Companion getters build a new Category on
 * every read, while InitializationLogTags builds its categories once.
 */
package com.drabenex.xmediator.core.domain.initialization.utils

import com.drabenex.xmediator.core.utils.logging.Category

// Log categories of this package.
internal val Category.Companion.initialization: Category get() = Category("INITIALIZATION")
internal val Category.Companion.tag: Category get() = Category("TAG")

internal object InitializationLogTags {
    val tag = Category.initialization
    // TAG and logTag return the same instance as tag.
    val TAG get() = tag
    val logTag get() = tag
    val dataStore = Category("DATASTORE")
    val advertisingId = Category("ADVERTISING-ID")
}
internal val Category.Companion.Loader: Category get() = Category("LOADER")
