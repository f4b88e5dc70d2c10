package reporting

import android.util.Log

/** Records that a history row failed to bind; the row keeps what it showed. */
object CrashReporter {
    @JvmStatic
    fun log(vararg args: Any?) {
        Log.w("HistoryRow", "row bind failed" + if (args.isEmpty()) "" else ": " + args.joinToString())
    }
}
