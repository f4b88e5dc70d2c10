/*
 * Fills the background-style list shown when a ViewStub inflates, either for the QR style screen
 * (kind 0) or for the business card editor (any other kind). Both paths make the premium label
 * visible and attach the adapter to the inflated RecyclerView. They load the highlighted styles
 * when isPremium() is true and the plain ones otherwise. They then set an OptionSelectionHandler,
 * built on that same list, as the adapter's tap callback.
 */
package app.ui

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.hm.admanagerx.isPremium
import app.adapter.BindingListAdapter

/**
 * The adapter must be a LayoutItemDelegate. The activity must be a QrStyleActivity for kind 0 or a
 * BCardEditorActivity otherwise; any other type makes the casts in the handlers throw
 * ClassCastException.
 */
class PremiumInflateListener private constructor(
    val kind: Int,
    val adapter: BindingListAdapter,
    val activity: BaseActivity
) : ViewStub.OnInflateListener {

    constructor(
        adapter: BindingListAdapter,
        activity: BaseActivity,
        kind: Int
    ) : this(kind, adapter, activity)

    override fun onInflate(inflate: ViewStub, inflated: View) {
        when (kind) {
            0 -> onInflateType0(inflated)
            else -> onInflateType1(inflated)
        }
    }

    private fun onInflateType0(view: View) {
        // The premium label is dereferenced without a null check, so the inflated layout must
        // contain it. A missing RecyclerView only skips attaching the adapter.
        val constraintLayout: ConstraintLayout = view.findViewById(R.id.tcl_cons_view)

        // Show the premium label
        constraintLayout.findViewById<TextView>(R.id.premium).visibility = View.VISIBLE

        val recyclerView = constraintLayout.findViewById<RecyclerView>(R.id.tcl_recyclerview)
        val itemAdapter = adapter as LayoutItemDelegate
        recyclerView?.adapter = itemAdapter

        val typedActivity = activity as QrStyleActivity

        val items = if (typedActivity.isPremium()) {
            CardTemplates.getHighlightedBackgroundStyles()
        } else {
            CardTemplates.getBackgroundStyles()
        }
        itemAdapter.updateItems(items)

        itemAdapter.onBind = OptionSelectionHandler(items, itemAdapter, 3, typedActivity)


    }

    private fun onInflateType1(view: View) {
        val constraintLayout: ConstraintLayout = view.findViewById(R.id.tcl_cons_view)

        // Show the premium label
        constraintLayout.findViewById<TextView>(R.id.premium).visibility = View.VISIBLE

        val recyclerView = constraintLayout.findViewById<RecyclerView>(R.id.tcl_recyclerview)
        val itemAdapter = adapter as LayoutItemDelegate
        recyclerView?.adapter = itemAdapter

        val typedActivity = activity as BCardEditorActivity

        val items = if (typedActivity.isPremium()) {
            CardTemplates.getHighlightedBackgroundStyles()
        } else {
            CardTemplates.getBackgroundStyles()
        }
        itemAdapter.updateItems(items)

        // This path uses the other OptionSelectionHandler argument order and passes 9 where the QR
        // path passes 3.
        itemAdapter.onBind = OptionSelectionHandler(typedActivity, items, itemAdapter, 9)
    }
}
