package helpers

import android.app.Activity

/**
 * Handles the OK result of request 220 (the rating flow): the activity is still live, so the
 * follow-up action runs.
 */
object RequestHelper {
    @JvmStatic
    fun handleResult(activity: Activity, action: () -> Any?) {
        if (!activity.isFinishing) {
            action()
        }
    }
}
