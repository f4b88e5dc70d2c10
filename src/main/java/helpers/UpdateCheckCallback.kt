package helpers

import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import update.UpdateSuccessHandler

/**
 * The update check of MainActivity.onResume: the same handling as the start-up check, for the
 * given update type.
 */
class UpdateCheckCallback(
    activity: ComponentActivity,
    isAllowed: () -> Boolean,
    layout: View?,
    updateType: String?,
    launcher: ActivityResultLauncher<IntentSenderRequest>,
) : (Any?) -> Unit {
    private val handler = UpdateSuccessHandler(activity, isAllowed, null, 0, layout, updateType, null, null, launcher)

    override fun invoke(p1: Any?) {
        handler(p1)
    }
}
