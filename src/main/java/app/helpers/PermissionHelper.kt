package app.helpers

import android.app.Activity
import android.view.View

/** Helpers around an activity's window. */
object PermissionHelper {
    /** The activity's content view, or null without an activity. */
    @JvmStatic
    fun rootView(activity: Activity?): View? = activity?.window?.decorView?.findViewById(android.R.id.content)
}
