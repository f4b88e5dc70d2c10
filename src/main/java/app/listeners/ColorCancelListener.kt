package app.listeners

import android.content.DialogInterface

/**
 * Runs when one of the settings choice dialogs closes (the kind tells which): the setting rows
 * show the stored values again.
 */
class ColorCancelListener(private val fragment: SettingsFragment, private val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        if (fragment.isAdded) {
            fragment.refreshLabels()
        }
    }
}
