/*
 * Keeps strings in the private "after_call_library" preferences file, keyed by each AnalyticsKey's
 * value.
 */
package prefs

import android.content.Context
import storage.AnalyticsKey
import storage.PreferencesStorage

/** The after-call library's preferences, in one shared-preferences file. */
class SharedPreferencesStorage(context: Context) : PreferencesStorage {
    /**
     * The application context keeps the file from holding on to an activity.
     */
    private val prefs = context.applicationContext.getSharedPreferences("after_call_library", Context.MODE_PRIVATE)

    /**
     * apply writes to disk in the background; the new value is readable at once.
     */
    override fun putString(key: AnalyticsKey, value: String) = prefs.edit().putString(key.value, value).apply()

    /**
     * Null when the key was never written.
     */
    override fun getString(key: AnalyticsKey): String? = prefs.getString(key.value, null)
}
