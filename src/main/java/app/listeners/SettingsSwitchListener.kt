/*
 * Writes one settings switch's new state to the settings fragment's PrefsStore, with kind choosing
 * the preference key. For most kinds it also logs an event whose name ends in the checked value,
 * such as settings_fragment_save_history_true. Kind 3 is stored but not logged. Kinds 3 and 4 call
 * the fragment's vibration only when turned on. Each write and log uses a safe call, so a null
 * store or activity skips it silently.
 */
package app.listeners

import android.widget.CompoundButton
import com.hm.admanagerx.utility.logEvent

class SettingsSwitchListener(
    val settings: SettingsFragment,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Any kind outside 0 to 5 falls to else, which writes the same product_search key and
        // event as kind 4 but never vibrates.
        when (kind) {
            // Auto-copy switch
            0 -> {
                settings.prefsStore?.putBoolean("autoCopy", isChecked)
                settings.mainActivity?.logEvent("settings_fragment_copy_result_" + isChecked)
            }
            // Web search switch
            1 -> {
                settings.prefsStore?.putBoolean("webSearch", isChecked)
                settings.mainActivity?.logEvent("settings_fragment_web_search_" + isChecked)
            }
            // Save-history switch
            2 -> {
                settings.prefsStore?.putBoolean("saveHistory", isChecked)
                settings.mainActivity?.logEvent("settings_fragment_save_history_" + isChecked)
            }
            // Vibration switch, vibrates once when turned on
            3 -> {
                if (isChecked) {
                    // Vibrates before saving, so the feedback happens even when the store is null.
                    settings.vibration()
                    settings.prefsStore?.putBoolean("vibration", true)
                } else {
                    settings.prefsStore?.putBoolean("vibration", false)
                }
            }
            // Product-search switch, vibrates once when turned on
            4 -> {
                if (isChecked) {
                    settings.vibration()
                    settings.prefsStore?.putBoolean("product_search", true)
                } else {
                    settings.prefsStore?.putBoolean("product_search", false)
                }
                settings.mainActivity?.logEvent("settings_fragment_product_search_" + isChecked)
            }
            // Scan sound switch
            5 -> {
                settings.prefsStore?.putBoolean("sound", isChecked)
                settings.mainActivity?.logEvent("settings_fragment_scan_sound_" + isChecked)
            }
            // Product-search switch
            else -> {
                settings.prefsStore?.putBoolean("product_search", isChecked)
                settings.mainActivity?.logEvent("settings_fragment_product_search_" + isChecked)
            }
        }
    }
}
