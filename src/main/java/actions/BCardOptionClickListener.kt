package actions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import kotlin.jvm.internal.Ref

/**
 * The back arrow of the card editor's add-item sheet (kind 5): it leaves an open sub-panel, back to
 * the sheet's own grid and title, or closes the sheet when none is open. handleRef holds the open
 * panel's handle view, set by the sheet's menu listener.
 */
class BCardOptionClickListener(
    private val activity: BCardEditorActivity,
    private val handleRef: Ref.ObjectRef<View>,
    private val backArrow: ImageView,
    private val titleView: TextView,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.addItemDialog?.dismiss()
        if (handleRef.element != null) {
            // The sheet is built afresh, with its grid and title.
            handleRef.element = null
            activity.showAddItemDialog()
        }
    }
}
