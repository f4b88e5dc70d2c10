package manager

import android.app.Activity

/** The batch list row's access to the screen it is shown on. */
class ScannedResultManager(val activity: Activity)
