/*
 * Fills a two-grid options panel when its ViewStub inflates. Each grid gets its
 * BindingHolderFactory adapter, the list currently held in its Ref, and an onBind handler. The
 * lists are read from the Refs once, at inflate time. The handlers receive the Refs themselves, so
 * they can see later reassignments.
 */
package app.businesscard.listeners

import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.OptionSelectionHandler
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.applovin.mediation.adapters.c_2
import kotlin.jvm.internal.Ref

class RecyclerSetupListener(
    private val firstAdapterHolder: BindingHolderFactory,
    private val firstItemsRef: Ref.ObjectRef<out List<Any?>>,
    private val secondAdapterHolder: BindingHolderFactory,
    private val secondItemsRef: Ref.ObjectRef<out List<Any?>>,
    private val activity: BCardEditorActivity,
    private val selectedRef: Ref.ObjectRef<out Any?>,
    private val panelRef: Ref.ObjectRef<out Any?>
) : ViewStub.OnInflateListener {

    override fun onInflate(stub: ViewStub?, inflated: View) {
        val content: LinearLayout = inflated.findViewById(R.id.content_recycler_views)
        val firstList = content.findViewById<RecyclerView>(R.id.first_grid)
        val secondList = content.findViewById<RecyclerView>(R.id.second_grid)

        // A missing grid only skips attaching the adapter; the items and the onBind handler are
        // still set on the adapter.
        firstList?.adapter = firstAdapterHolder
        firstAdapterHolder.setItems(firstItemsRef.element)
        firstAdapterHolder.onBind =
            c_2(activity, firstItemsRef, firstAdapterHolder, selectedRef, panelRef, 4)

        secondList?.adapter = secondAdapterHolder
        secondAdapterHolder.setItems(secondItemsRef.element)
        secondAdapterHolder.onBind =
            OptionSelectionHandler(secondItemsRef, secondAdapterHolder, 10, activity)
    }
}
