package app.ui

import android.app.Dialog
import android.view.View
import app.listeners.SettingsFragment
import kotlin.jvm.internal.Ref

/**
 * The Apply button of the custom theme sheet: with both colours picked (hex strings) the accent
 * becomes their gradient, with one it becomes that colour; the sheet then closes.
 */
class ThemeApplyListener(
    private val isSelectedBackgroundColor: Ref.BooleanRef,
    private val firstColor: Ref.ObjectRef<String?>,
    private val fragment: SettingsFragment,
    private val secondColor: Ref.ObjectRef<String?>,
    private val isTextColorSelected: Ref.BooleanRef,
    private val dialog: Dialog,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val first = firstColor.element
        val second = secondColor.element
        if (!first.isNullOrEmpty() && !second.isNullOrEmpty()) {
            fragment.applyAccentColor(null, first, second)
        } else if (!first.isNullOrEmpty() || !second.isNullOrEmpty()) {
            fragment.applyAccentColor(if (!first.isNullOrEmpty()) first else second, null, null)
        }
        dialog.dismiss()
    }
}
