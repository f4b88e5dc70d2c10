package request

import android.app.Activity

/** The paywall screen the purchase manager reports a closed paywall to, while it is started. */
class ImpressionJob(val activity: Activity, val kind: Int)
