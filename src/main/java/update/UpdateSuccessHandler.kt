package update

import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.dravofen.qr.barcodescanner.barcodereader.utils.appupdate.InAppUpdateUtil
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Receives the store's update info. When an update is available and the configured type allows
 * it ("normal" asks for none), the update flow is started through the activity's launcher.
 */
class UpdateSuccessHandler(
    private val activity: ComponentActivity,
    private val isAllowed: () -> Boolean,
    private val onCleanup: (() -> Unit)?,
    private val kind: Int,
    private val layout: View?,
    private val updateType: String?,
    private val extra1: Any?,
    private val extra2: Any?,
    private val launcher: ActivityResultLauncher<IntentSenderRequest>,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val info = p1 as AppUpdateInfo
        val typeCode = InAppUpdateUtil.toUpdateTypeCode(updateType) ?: return
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.isUpdateTypeAllowed(typeCode)
        ) {
            InAppUpdateUtil.startUpdateFlowSafely(activity, info, launcher, typeCode, isAllowed, onCleanup)
        }
    }
}
