package app.viewscan

import android.app.Activity
import java.lang.ref.WeakReference

/** Scans the texts shown by an activity, which it holds weakly. */
class ViewScanner(activity: Activity) {
    @JvmField
    val activityRef = WeakReference<Any?>(activity)
}
