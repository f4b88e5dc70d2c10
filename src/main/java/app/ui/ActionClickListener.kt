/*
 * Routes a click to one of several screen actions, chosen by the integer kind set at construction.
 * The six untyped slots are cast back to concrete types only inside onClick, so each kind depends
 * on the slot layout its constructor sets up. Kind 0 selects the style screen's first tab, kind 1
 * applies an accent colour and closes a dialog, kind 2 handles a business-card background option,
 * kind 3 copies a hex colour, and every other kind passes its slots to DivActionBinder.f.
 */
package app.ui

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.editor.EditorController
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.SettingsFragment
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BGOptions
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.yandex.div.core.view2.BindingContext
import com.yandex.div.core.view2.divs.DivActionBinder
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper
import com.yandex.div.json.expressions.Expression
import com.yandex.div2.B_2
import kotlin.jvm.internal.Ref

/**
 * Slots arg1 to arg6 have no fixed meaning: each branch of onClick reads them by position. A slot
 * of the wrong type for its kind throws ClassCastException only when the view is clicked, not
 * here. Kind 1 and the DivActionBinder kinds have no secondary constructor, so they must be built
 * here in the order their branch reads.
 */
class ActionClickListener(
    private val arg1: Any,
    private val arg2: Any,
    private val arg3: Any,
    private val arg4: Any,
    private val arg5: Any,
    private val arg6: Any,
    private val kind: Int,
) : View.OnClickListener {

    /**
     * Slot order differs from parameter order: titleView goes into arg2 and layoutRef into arg3,
     * which is what branch 2 expects.
     */
    constructor(
        option: BGOptions,
        layoutRef: Ref.ObjectRef<ConstraintLayout?>,
        titleView: TextView,
        activity: BCardEditorActivity,
        dialog: EditorController,
        colorLayoutRef: Ref.ObjectRef<ConstraintLayout?>,
    ) : this(option, titleView, layoutRef, activity, dialog, colorLayoutRef, 2)

    /**
     * Moves otherTab into arg3, ahead of the activity in arg4, to match branch 0.
     */
    constructor(
        isDesign: Ref.BooleanRef,
        selectedTab: TextView,
        activity: QrStyleActivity,
        otherTab: TextView,
        layoutBg: FrameLayout,
        layoutBg1: ConstraintLayout,
    ) : this(isDesign, selectedTab, otherTab, activity, layoutBg, layoutBg1, 0)

    /**
     * Builds kind 3, the copy control beside a colour's hex text in the style screen's gradient
     * dialog (which is 0 for the first colour, 1 for the second).
     */
    constructor(hexView: TextView, activity: QrStyleActivity, which: Int) :
        this(hexView, activity, which, Unit, Unit, Unit, 3)

    override fun onClick(v: View?) {
        when (kind) {

            // Sets the shared flag true, highlights selectedTab, clears the other tab and hides
            // both panels. StyleToggleListener kind 0 does the reverse.
            0 -> {
                val isDesign = arg1 as Ref.BooleanRef
                isDesign.element = true

                val activity = arg4 as QrStyleActivity
                val color = activity.resources.getColor(R.color.colorPrimary)
                val tv1 = arg2 as TextView
                tv1.setTextColor(color)

                val color1 = activity.resources.getColor(R.color.dashboard_title_color)
                val tv2 = arg3 as TextView
                tv2.setTextColor(color1)

                tv1.background = activity.resources.getDrawable(R.drawable.round_corner_blue_back)
                tv2.background = null

                val layoutBg = arg5 as FrameLayout
                layoutBg.visibility = View.GONE

                val layoutBg1 = arg6 as ConstraintLayout
                layoutBg1.visibility = View.GONE
            }

            1 -> {
                val isSolid = arg1 as Ref.BooleanRef
                val selectedColor = arg2 as Ref.ObjectRef<String?>
                val gradientIntermediate = arg4 as Ref.ObjectRef<String?>
                val fragment = arg3 as SettingsFragment
                // Unset colours fall back to fixed defaults, so applying with nothing picked still
                // sets a colour. Solid gives #2563EB, and gradient gives #2563EB to #60A5FA.
                if (isSolid.element) {
                    val color = selectedColor.element ?: "#2563EB"
                    fragment.applyAccentColor(solidColor = color)
                } else {
                    val color1 = selectedColor.element ?: "#2563EB"
                    val color2 = gradientIntermediate.element ?: "#60A5FA"
                    fragment.applyAccentColor(c1 = color1, c2 = color2)
                }
                // After applying, the picks are cleared and both flags return to true, so the next
                // read of these refs starts in solid mode with no colour chosen.
                selectedColor.element = null
                gradientIntermediate.element = null
                isSolid.element = true

                val isGradient = arg5 as Ref.BooleanRef
                isGradient.element = true

                val dialog = arg6 as EditorController
                dialog.dismiss()
            }

            2 -> {
                val option = arg1 as BGOptions
                val dialog = arg5 as EditorController
                // Only COLOR with its layout currently visible keeps the dialog open. It relabels
                // the title, passes state 3 to the behavior and swaps that layout for the colour
                // layout. Any other option, or a null or hidden layout, dismisses the dialog.
                if (option == BGOptions.COLOR) {
                    val ref = arg3 as Ref.ObjectRef<ConstraintLayout?>
                    val layout = ref.element
                    if (layout != null && layout.visibility == View.VISIBLE) {
                        val activity = arg4 as BCardEditorActivity
                        (arg2 as TextView).setText(activity.getString(R.string.no_background))
                        dialog.behavior.setState(3)
                        val layoutColor = (arg6 as Ref.ObjectRef<ConstraintLayout?>).element
                        layoutColor?.visibility = View.VISIBLE
                        ref.element?.visibility = View.GONE
                    } else {
                        dialog.dismiss()
                    }
                } else {
                    dialog.dismiss()
                }
            }

            3 -> {
                // Copied without its "#", as the settings screen copies its colour hex.
                val hexColor = (arg1 as TextView).text.toString().trim().replace("#", "")
                AppUtils.copyToClipboard(arg2 as QrStyleActivity, hexColor)
            }

            else -> {
                val binder = arg1 as DivActionBinder
                val bc = arg2 as BindingContext
                val target = arg3 as View
                val action = arg4 as B_2
                val path = arg5 as Expression<Uri>
                val sheet = arg6 as OverflowMenuWrapper

                // The clicked view v is passed last; no other branch uses it.
                DivActionBinder.f(binder, bc, target, action, path, sheet, v)
            }
        }
    }
}
