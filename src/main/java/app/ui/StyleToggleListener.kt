/*
 * Switches between two tabs on the style screen (kind 0) or on the settings fragment (kind 1 and
 * the fallback), updating a shared flag, tab colours, tab backgrounds and two panels. Kind 0 and
 * the fallback select the second tab, show both panels and click the target layout. Kind 1 selects
 * the first tab, hides the panels and reapplies a chosen solid colour.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.SettingsFragment
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import kotlin.jvm.internal.Ref

/**
 * host must be a QrStyleActivity for kind 0 and a SettingsFragment for other kinds. target is a
 * nullable ConstraintLayout for those kinds but a Ref.ObjectRef<String?> for kind 1.
 */
class StyleToggleListener(
    private val flag: Ref.BooleanRef,
    private val firstTab: TextView,
    private val host: Any,
    private val secondTab: TextView,
    private val firstPanel: FrameLayout,
    private val secondPanel: ConstraintLayout,
    private val target: Any?,
    private val kind: Int,
) : View.OnClickListener {


    override fun onClick(v: View?) {
        when (kind) {

            0 -> {
                flag.element = false
                val activity = host as QrStyleActivity
                firstTab.setTextColor(activity.resources.getColor(R.color.dashboard_title_color))
                secondTab.setTextColor(activity.resources.getColor(R.color.colorPrimary))

                firstTab.background = null
                secondTab.background = activity.resources.getDrawable(R.drawable.round_corner_blue_back)

                firstPanel.visibility = View.VISIBLE

                // performClick runs after both panels are visible, so the target's click listener
                // acts with them shown; a null target skips it.
                secondPanel.visibility = View.VISIBLE
                (target as ConstraintLayout?)?.performClick()
            }

            1 -> {
                flag.element = true
                val fragment = host as SettingsFragment
                firstTab.setTextColor(fragment.resources.getColor(R.color.colorPrimary))
                secondTab.setTextColor(fragment.resources.getColor(R.color.dashboard_title_color))

                firstTab.background = fragment.resources.getDrawable(R.drawable.round_corner_blue_back)
                secondTab.background = null

                // After both panels are hidden, a null colour in the ref means applyAccentColor is
                // not called at all.
                firstPanel.visibility = View.GONE
                secondPanel.visibility = View.GONE

                (target as Ref.ObjectRef<String?>).element?.let { color ->
                    fragment.applyAccentColor(solidColor = color)
                }
            }

            else -> {
                flag.element = false
                val fragment = host as SettingsFragment
                firstTab.setTextColor(fragment.resources.getColor(R.color.dashboard_title_color))
                secondTab.setTextColor(fragment.resources.getColor(R.color.colorPrimary))

                firstTab.background = null
                secondTab.background = fragment.resources.getDrawable(R.drawable.round_corner_blue_back)

                firstPanel.visibility = View.VISIBLE
                secondPanel.visibility = View.VISIBLE
                (target as ConstraintLayout?)?.performClick()
            }
        }
    }
}
