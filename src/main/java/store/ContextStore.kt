package store

import android.content.Context

/** The one store kept for the application, created over the application context. */
class ContextStore(context: Context) {
    val context: Context = context.applicationContext ?: context

    companion object {
        @Volatile
        @JvmStatic
        var instance: ContextStore? = null
    }
}
