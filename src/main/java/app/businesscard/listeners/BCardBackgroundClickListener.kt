/*
 * Handles a click in the business-card editor by writing a choice into a shared boolean holder and
 * restyling two layouts, giving layout the selected edit-text drawable and layout1 the unselected
 * one. The holder is passed in by the creator, so the value written here is what that code reads
 * after the click.
 */
package app.businesscard.listeners

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import kotlin.jvm.internal.Ref

/**
 * kind 0 and 2 set the flag, the others clear it; the same backgrounds are applied in every case.
 */
class BCardBackgroundClickListener(
    val ref: Ref.BooleanRef,
    val layout: ConstraintLayout,
    val activity: BCardEditorActivity,
    val layout1: ConstraintLayout,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        BCardEditorActivity.ZERO
        when (kind) {
            0, 2 -> {
                // Each click overwrites the flag; nothing here reads its old value.
                ref.element = true
                layout.background = activity.getResources().getDrawable(R.drawable.card_edit_txt_selected)
                layout1.background = activity.getResources().getDrawable(R.drawable.card_edit_txt_un_selected)
            }
            else -> {
                ref.element = false
                layout.background = activity.getResources().getDrawable(R.drawable.card_edit_txt_selected)
                layout1.background = activity.getResources().getDrawable(R.drawable.card_edit_txt_un_selected)
            }
        }
    }
}
