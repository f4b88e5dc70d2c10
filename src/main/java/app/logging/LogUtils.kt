package app.logging

import android.util.Log

/** The app's plain logger: one message under a tag. */
object LogUtils {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }
}
