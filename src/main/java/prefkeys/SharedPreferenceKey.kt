/*
 * Names the after-call open counter keys by their stored string.
 */
package prefkeys

/** Keys of the after-call screen's open counters. */
enum class SharedPreferenceKey(val value: String) {
    FIRST_OPEN_TIME("ac_first_open_time"),
    /**
     * The 7, 14 and 30 day keys flag first opens after that many days.
     */
    IS_FIRST_OPEN_AFTER_7_DAYS("ac_is_first_open_after_7_days"),
    IS_FIRST_OPEN_AFTER_14_DAYS("ac_is_first_open_after_14_days"),
    IS_FIRST_OPEN_AFTER_30_DAYS("ac_is_first_open_after_30_days"),
}

/**
 * PreferencesReader casts this to SharedPreferencesStore.
 */
interface PreferencesStore
