/*
 * Sets the status or navigation bar colour straight on the window; both setters are deprecated on
 * newer Android, hence the suppressions.
 */
package ui

import android.app.Activity

/**
 * Colours the system bars of a screen.
 */
object AdEventHolder {
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        @Suppress("DEPRECATION")
        activity.window.statusBarColor = color
    }

    @JvmStatic
    fun setNavigationBarColor(activity: Activity, color: Int) {
        @Suppress("DEPRECATION")
        activity.window.navigationBarColor = color
    }
}
