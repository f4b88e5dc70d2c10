package prefsapi

/** Writes the after-call screen's open counters. */
interface PreferencesEditor
