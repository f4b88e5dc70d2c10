/*
 * Backs LocationTimeStore's lastLocationTime with a long kept in a PreferenceStore, read and
 * written under one fixed store name and key.
 */
package app.location.prefs

import location.LocationTimeStore
import preferences.PreferenceStore

class PrefsLocationTimeStore(
    private val _prefs: PreferenceStore,
) : LocationTimeStore {
    /**
     * When nothing is stored, getLong returns the negative default. The !! throws if getLong
     * returns null.
     */
    override var lastLocationTime: Long
        get() =
            _prefs.getLong(
                "OneSignal", "OS_LAST_LOCATION_TIME", -600_000L,
            )!!
        set(value) {
            _prefs.saveLong("OneSignal", "OS_LAST_LOCATION_TIME", value)
        }
}
