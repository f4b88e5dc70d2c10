package app.ui

import android.app.Dialog
import android.view.View
import app.listeners.SettingsFragment
import kotlin.jvm.internal.Ref

/**
 * The Apply button of the custom theme sheet: with both colours picked the accent becomes their
 * gradient, with one it becomes that colour; the sheet then closes.
 */
class ThemeApplyListener(
    private val isSelectedBackgroundColor: Ref.BooleanRef,
    private val firstColor: Ref.ObjectRef<Int?>,
    private val fragment: SettingsFragment,
    private val secondColor: Ref.ObjectRef<Int?>,
    private val isTextColorSelected: Ref.BooleanRef,
    private val dialog: Dialog,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val first = firstColor.element
        val second = secondColor.element
        if (first != null && second != null) {
            fragment.applyAccentColor(null, hex(first), hex(second))
        } else if (first != null || second != null) {
            fragment.applyAccentColor(hex((first ?: second)!!), null, null)
        }
        dialog.dismiss()
    }

    private fun hex(color: Int): String = String.format("#%08X", color)
}
