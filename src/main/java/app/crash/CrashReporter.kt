package app.crash

import android.util.Log
import app.state.ArrayCache

/** Writes a breadcrumb line under the tag last set on ArrayCache.instance. */
object CrashReporter {
    @JvmStatic
    fun report() {
        Log.d(ArrayCache.instance.lastTag, "tap recorded")
    }
}
