package androidx.compose.material3.internal

import android.util.Log

/**
 * The app's error log line: prefix and message under the tag (a shrinker-made name).
 */
object b_2 {
    @JvmStatic
    fun C(prefix: String, message: String?, tag: String) {
        Log.e(tag, prefix + message)
    }
}
