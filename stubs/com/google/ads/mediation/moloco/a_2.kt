// Stand-in for a shrinker-made callback under this package (no library serves the name): kind 10
// shows the paywall's message in a dialog on the activity [target]; its button runs the dismiss
// callback.
package com.google.ads.mediation.moloco

import android.app.Activity
import androidx.appcompat.app.AlertDialog

class a_2(private val target: Any?, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(message: Any?, onDismiss: Any?) {
        val activity = target as Activity
        @Suppress("UNCHECKED_CAST")
        val dismiss = onDismiss as () -> Unit
        AlertDialog.Builder(activity)
            .setMessage(message as CharSequence)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> dismiss() }
            .show()
    }
}
