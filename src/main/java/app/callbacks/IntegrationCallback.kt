package app.callbacks

import android.util.Log
import com.adapty.errors.AdaptyError
import com.adapty.utils.ErrorCallback

/**
 * Result of setting an integration id on the billing SDK; a failure is logged. The kind tells
 * which id was set.
 */
class IntegrationCallback(private val kind: Int) : ErrorCallback {
    override fun onResult(error: AdaptyError?) {
        if (error != null) {
            Log.w("Adapty", "integration identifier $kind not set: ${error.message}")
        }
    }
}
