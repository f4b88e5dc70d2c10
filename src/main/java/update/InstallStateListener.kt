package update

import android.view.View
import com.dravofen.qr.barcodescanner.barcodereader.utils.appupdate.InAppUpdateUtil
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

/**
 * Watches a flexible update. Once it is downloaded the update is installed, which restarts the
 * app.
 */
class InstallStateListener(private val layout: View? = null) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        val view = layout ?: return
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            InAppUpdateUtil.getAppUpdateManager(view.context).completeUpdate()
        }
    }
}
