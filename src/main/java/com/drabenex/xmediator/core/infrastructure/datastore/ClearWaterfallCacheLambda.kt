/*
 * Edit block that removes every entry from the preferences passed to it.
 */
package com.drabenex.xmediator.core.infrastructure.datastore

import androidx.datastore.preferences.core.MutablePreferences

val ClearWaterfallCacheLambda: suspend (MutablePreferences) -> Unit = {
    it.clear()
}
