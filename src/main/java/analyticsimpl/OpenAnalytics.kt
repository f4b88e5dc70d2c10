package analyticsimpl

import analytics.AnalyticsSender
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import logging.AppLogger
import prefs.PreferencesEditorImpl
import prefs.PreferencesReader
import prefsapi.PreferencesEditor
import store.SharedPreferencesStore

/** How long after its first opening the after-call screen is opened again. */
enum class OpenRange { SEVEN_TO_FOURTEEN, FOURTEEN_TO_THIRTY, MORE_THAN_THIRTY, LESS_THAN_SEVEN }

/** Sends the after-call library's events to Firebase Analytics. */
class AnalyticsTracker(private val context: Context) {
    fun logEvent(params: Bundle, eventName: String) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params)
    }
}

/** Counts the openings of the after-call screen (first, after 7, 14 and 30 days) and reports them. */
class OpenAnalytics(context: Context) : AnalyticsSender {
    private val store = SharedPreferencesStore(context)

    @JvmField
    val preferences = PreferencesReader(store)

    @JvmField
    val preferencesEditor: PreferencesEditor = PreferencesEditorImpl(store)

    @JvmField
    val analyticsTracker = AnalyticsTracker(context.applicationContext)

    fun getLogger(): AppLogger = AppLogger

    /** Reports that the library has been configured. */
    override fun send() = analyticsTracker.logEvent(Bundle(), "ac_configured")
}
