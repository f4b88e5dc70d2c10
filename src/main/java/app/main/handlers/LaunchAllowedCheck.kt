package app.main.handlers

import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity

/**
 * Allows an update flow only while MainActivity is still in the session that asked for it: the
 * destroy count taken at the request must be unchanged.
 */
class LaunchAllowedCheck(
    private val activity: MainActivity,
    private val count: Int,
    private val kind: Int,
) : () -> Boolean {
    override fun invoke(): Boolean = activity.destroyCount == count && !activity.isFinishing
}
