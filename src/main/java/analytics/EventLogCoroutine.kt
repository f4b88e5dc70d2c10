/*
 * Logs one event to Firebase Analytics and Amplitude, optionally prefixing the Firebase name with
 * "fo_", with the string arguments packed into a Bundle.
 */
package analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.talnevia.elysiumsdk.IntegrationSDK
import com.google.firebase.analytics.FirebaseAnalytics

fun eventLogCoroutine(
    addFOPrefix: Boolean,
    eventName: String,
    context: Context,
    args: Array<out String>,
) {
    var loggedName = eventName
    if (addFOPrefix) {
        loggedName = "fo_$eventName"
    }

    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    val bundle = Bundle()
    Log.e("TAG--->", "logEvent: $loggedName")
    // The first argument is keyed by the logged name and later ones by position, so eventName
    // "open" with the prefix on and args ["a","b"] gives {"fo_open":"a","dev_param_1":"b"}.
    for (i in args.indices) {
        val key: String = if (i != 0) {
            "dev_param_$i"
        } else {
            loggedName
        }
        bundle.putString(key, args[i])
    }

    firebaseAnalytics.logEvent(loggedName, bundle)
    // Amplitude gets the same bundle but the unprefixed eventName.
    IntegrationSDK.logToAmplitude(bundle, eventName)
}
