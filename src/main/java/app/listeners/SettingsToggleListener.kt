/*
 * Keeps batch scanning and manual scanning mutually exclusive, with one listener per switch chosen
 * by type: 0 for batch and any other value for manual. Turning one mode on also turns off the
 * other mode's switch and preference. Every change, on or off, is logged as an event.
 */
package app.listeners

import android.widget.CompoundButton
import app.binding.SettingsScreenBinding
import com.hm.admanagerx.utility.logEvent

class SettingsToggleListener(
    val settingsFragment: SettingsFragment,
    val binding: SettingsScreenBinding,
    val type: Int,
) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (type) {
            //Batch Scan
            0 -> {
                // Vibration feedback is given only when a mode is switched on.
                if (isChecked) {
                    settingsFragment.vibration()
                    if (settingsFragment.prefs?.getBoolean("manual_scanning") == true) {
                        // Setting isChecked on the other switch fires any checked-change listener
                        // attached to it, and that happens before this listener stores its own
                        // flag.
                        binding.optionSwitch.isChecked = false
                        settingsFragment.prefs?.putBoolean("manual_scanning", false)
                    }
                    settingsFragment.prefs?.putBoolean("batch_scanning", true)


                } else {
                    settingsFragment.prefs?.putBoolean("batch_scanning", false)
                }
                // The event name ends with the new state, e.g. settings_fragment_batch_scan_true.
                settingsFragment.mainActivity?.logEvent("settings_fragment_batch_scan_$isChecked")
            }
            //Manual Scan
            else -> {
                if (isChecked) {
                    settingsFragment.vibration()
                    if (settingsFragment.prefs?.getBoolean("batch_scanning") == true) {
                        binding.notificationSwitch.isChecked = false
                        settingsFragment.prefs?.putBoolean("batch_scanning", false)
                    }

                    settingsFragment.prefs?.putBoolean("manual_scanning", true)

                } else {
                    settingsFragment.prefs?.putBoolean("manual_scanning", false)
                }
                settingsFragment.mainActivity?.logEvent("settings_fragment_manual_scan_$isChecked")
            }
        }

    }
}
