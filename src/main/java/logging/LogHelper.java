package logging;

import android.util.Log;

/**
 * Logging helper of the app: logs prefix + message as an error under tag.
 */
public final class LogHelper {
    private LogHelper() {
    }

    public static void log(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }

    /** Logs message followed by value, as an error under tag. */
    public static void logValue(float value, String message, String tag) {
        Log.e(tag, message + value);
    }
}
