/*
 * Reads and writes the private after_call_open preferences, opened through the application
 * context, under the string each SharedPreferenceKey carries.
 */
package store

import android.content.Context
import android.content.SharedPreferences
import logging.AppLogger
import prefkeys.PreferencesStore
import prefkeys.SharedPreferenceKey

/** The preferences behind the after-call screen's open counters. */
class SharedPreferencesStore(context: Context) : PreferencesStore {

    @JvmField
    val sharedPreferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("after_call_open", Context.MODE_PRIVATE)

    fun getLogger(): AppLogger = AppLogger

    /**
     * An absent flag reads false; writeFlag only ever sets true.
     */
    fun readFlag(key: SharedPreferenceKey): Boolean = sharedPreferences.getBoolean(key.value, false)

    fun writeFlag(key: SharedPreferenceKey) = sharedPreferences.edit().putBoolean(key.value, true).apply()

    /**
     * An absent key reads 0.
     */
    fun readLong(key: SharedPreferenceKey): Long = sharedPreferences.getLong(key.value, 0L)
}
