package update

import android.util.Log
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener

/**
 * Logs an update-info request that was cancelled (kind 1) or failed (other kinds).
 */
class ResultListener(private val tag: String?, private val kind: Int) : OnCanceledListener, OnFailureListener {
    override fun onCanceled() {
        Log.w(tag ?: "InAppUpdate", "update info request cancelled")
    }

    override fun onFailure(e: Exception) {
        Log.w(tag ?: "InAppUpdate", "update info request failed", e)
    }
}
