// Stand-in for a shrinker-made callback under this package (no library serves the name): kind 22
// is the answer to the purchase manager's report that a paywall was shown; a failed report is
// logged.
package com.ironsource

import android.util.Log
import com.adapty.errors.AdaptyError
import com.adapty.utils.ErrorCallback

class sh(private val target: Any?, private val kind: Int) : ErrorCallback {
    override fun onResult(error: AdaptyError?) {
        if (error != null) Log.d("PURCHASE_MANAGER_TAG", "logShowPaywall failed: ${error.message}")
    }
}
