package app.intent

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.dravofen.qr.barcodescanner.barcodereader.R

/**
 * Starts the intents of the result actions from the result screen; a missing app ends in a toast.
 */
class IntentLauncher(@JvmField val context: Activity) {

    fun launch(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w("IntentLauncher", "Nothing available to handle $intent")
            Toast.makeText(context, R.string.app_not_found, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /** Puts the extra only when it has text. */
        @JvmStatic
        fun addExtra(intent: Intent, key: String, value: String?) {
            if (!value.isNullOrEmpty()) intent.putExtra(key, value)
        }
    }
}
