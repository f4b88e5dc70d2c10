package app.listeners

import android.app.Activity
import android.util.Log
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.hm.admanagerx.isAppOpenAdShow

/**
 * Told when the settings screen's privacy-options (consent) form closes, or could not be shown
 * (kind 0; [target] is the settings fragment): app-open ads, held back while the form was up,
 * may show again, and a form error is logged.
 */
class ConsentDismissListener(val kind: Int, val target: Any, val activity: Activity) :
    ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(error: FormError?) {
        isAppOpenAdShow(activity, true)
        error?.let { Log.w("CMP", "Privacy options form: ${it.message}") }
    }
}
