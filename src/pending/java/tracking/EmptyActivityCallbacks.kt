package tracking

import android.app.Activity
import core.SdkCore

/**
 * An ImpressionJob whose callbacks ignore both events.
 */
class EmptyActivityCallbacks : ImpressionJob {
    override fun onActivityCreated(activity: Activity, sdkCore: SdkCore) {
        // Nothing to do.
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Nothing to do.
    }
}
