/*
 * Lists the after-call library's preference keys, each with the string it is stored under, and a
 * string store keyed by them.
 */
package storage

/** The keys the after-call library keeps in its preferences. */
enum class AnalyticsKey(val value: String) {
    PHONE_NUMBER("ac_phone_number"),
    LOGGER_LEVEL("ac_logger_level"),
    ADS_CONFIGURATION("ac_ads_configuration"),
    NAVIGATION_CONFIGURATION("ac_navigation_configuration"),
    ENVIRONMENT("ac_environment"),
    SHOW_AFTER_CALL("ac_show_after_call"),
    ADD_ID("ac_add_id"),
}

/**
 * Taking AnalyticsKey instead of String limits both calls to the listed keys.
 */
interface PreferencesStorage {
    fun putString(key: AnalyticsKey, value: String)
    fun getString(key: AnalyticsKey): String?
}
