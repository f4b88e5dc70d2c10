/*
 * Reads the first-open time through the store; PreferencesEditorImpl only holds the store.
 */
package prefs

import prefkeys.PreferencesStore
import prefkeys.SharedPreferenceKey
import prefsapi.PreferencesEditor
import store.SharedPreferencesStore

/** Reads the after-call screen's open counters. */
class PreferencesReader(@JvmField val store: PreferencesStore) {
    /**
     * Any store that is not a SharedPreferencesStore makes this cast throw ClassCastException.
     */
    fun getFirstOpenTime(): Long = (store as SharedPreferencesStore).readLong(SharedPreferenceKey.FIRST_OPEN_TIME)
}

class PreferencesEditorImpl(@JvmField val store: PreferencesStore) : PreferencesEditor
