/*
 * Sends analytics events to Firebase, using the target of the given NativeAdCoreHolder as the
 * event name. The instance logEvent forwards to the companion one, which sends an empty bundle,
 * while logEventWithVariant adds an onboarding_variant parameter and also sets it as a user
 * property.
 */
package ads

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

class EventLogger {

    val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    init {
        mapOf("android.permission.INTERNET" to true)
    }

    companion object {
        fun logEvent(eventLogger: EventLogger, eventName: NativeAdCoreHolder) {
            val bundle = bundleOf().apply { }
            Log.d("LogEventManager event:", eventName.target as String)
            eventLogger.firebaseAnalytics.logEvent(eventName.target, bundle)

        }
    }

    fun logEvent(eventName: NativeAdCoreHolder) = logEvent(this, eventName)

    fun logEventWithVariant(context: Context, experimentVariant: String, eventName: NativeAdCoreHolder) {
        val bundle = Bundle().apply {

            putString("onboarding_variant", experimentVariant)
        }
        Log.d("Pass Bundle", "${bundle}${eventName.target as String}")
        Log.d("LogEventManager event:", eventName.target)
        firebaseAnalytics.logEvent(eventName.target, bundle)
        // Setting the same value as a user property keeps it attached to later events from this
        // user, not just this one.
        firebaseAnalytics.setUserProperty("onboarding_variant", experimentVariant)
    }


}
