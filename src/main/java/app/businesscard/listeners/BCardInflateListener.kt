/*
 * Fills a business card editor panel's list once its ViewStub inflates. The three untyped
 * arguments are cast differently for each mode, so a caller must pass the types that mode expects,
 * or inflation fails with a ClassCastException. Each mode follows the same steps: find the panel's
 * RecyclerView, attach an adapter, load its items and then assign adapter.onBind. The secondary
 * constructors adapt two calling shapes to the private primary one.
 */
package app.businesscard.listeners

import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.hm.admanagerx.isPremium
import app.ui.CardTemplates
import app.ui.LayoutItemDelegate
import app.editor.EditorController
import java.io.Serializable
import kotlin.jvm.internal.Ref

// ViewStub inflation listeners for the business card editor panels.
// Mode 0: color list adapter with a BCardDialogChoiceHandler click callback.
// Mode 1: a new BindingHolderFactory adapter filled from the first reference.
// Mode 2: logo grid, items chosen by premium state.
// Other modes: the same logo grid on a 5-span vertical staggered layout.
class BCardInflateListener private constructor(
    private val first: Any?,
    private val activity: BCardEditorActivity,
    private val second: Serializable?,
    private val third: Any?,
    private val mode: Int,
) : ViewStub.OnInflateListener {

    /**
     * Maps the color panel arguments onto the generic slots: adapter to first, list to second (an
     * ArrayList is Serializable), controller to third. It always uses mode 0.
     */
    constructor(
        recyclerViewAdapter: LayoutItemDelegate,
        listItems: ArrayList<*>,
        editorController: EditorController,
        activity: BCardEditorActivity,
    ) : this(recyclerViewAdapter, activity, listItems, editorController, 0)

    /**
     * A Kotlin Ref.ObjectRef is Serializable, so it fits the second slot, and a null ref passes
     * through as null. Modes 1, 2 and the default cast it back to Ref.ObjectRef.
     */
    constructor(
        first: Any?,
        activity: BCardEditorActivity,
        ref: Ref.ObjectRef<*>?,
        third: Any?,
        mode: Int,
    ) : this(first, activity, ref as Serializable?, third, mode)

    override fun onInflate(stub: ViewStub, inflated: View) {
        when (mode) {
            0 -> {
                // The layout is declared non-null, so a missing id fails right here instead of
                // later. The RecyclerView lookup is nullable and handled with ?.
                val colorsLayout: ConstraintLayout = inflated.findViewById(R.id.colorsLayout)
                val recyclerColor = colorsLayout.findViewById<RecyclerView>(R.id.recyclerColor)
                val adapter = first as LayoutItemDelegate
                // If the RecyclerView is missing, the adapter is still filled and its callback
                // set, but nothing shows it.
                recyclerColor?.adapter = adapter
                // The cast is unchecked because of type erasure: it only checks that second is an
                // ArrayList, not what the list holds.
                adapter.setItems(second as ArrayList<Nothing>)
                adapter.onBind = app.businesscard.listeners.BCardDialogChoiceHandler(third as EditorController, activity, 1)
            }
            1 -> {
                val cardColorsLayout: ConstraintLayout = inflated.findViewById(R.id.insColorsLayout)
                val insColorsRecyclerView = cardColorsLayout.findViewById<RecyclerView>(R.id.insColorsRecyclerView)

                // Unlike the other modes, this mode builds its own adapter, and first holds the
                // Ref whose element is the item list.
                val adapter = BindingHolderFactory(1)
                insColorsRecyclerView?.adapter = adapter

                val ref = first as Ref.ObjectRef<*>
                // Items are read from ref.element once, at inflation. Reassigning element later
                // does not refill this adapter from here.
                adapter.setItems(ref.element as List<Nothing>)
                // The bind callback gets all three refs plus the adapter, so it can read and
                // replace what they hold after inflation.
                adapter.onBind = com.applovin.mediation.adapters.c_2(
                    activity,
                    ref,
                    adapter,
                    second as Ref.ObjectRef<*>,
                    third as Ref.ObjectRef<*>,
                    3,
                )
            }
            2 -> {
                val logoAndLocationLayout: ConstraintLayout = inflated.findViewById(R.id.logoAndLocationLayout)
                val recyclerOptions = logoAndLocationLayout.findViewById<RecyclerView>(R.id.recyclerOptions)

                val adapter = first as LayoutItemDelegate
                recyclerOptions?.adapter = adapter

                // isPremium() is checked once per inflation, so a change in premium state does not
                // swap the loaded list until the stub inflates again.
                adapter.setItems(
                    if (activity.isPremium()) {
                        CardTemplates.getDualIconStyles()
                    } else {
                        CardTemplates.getHighlightedDualIconStyles()
                    },
                )

                // Mode 2 uses CardModelSelectListener variant 6, and the default branch uses
                // variant 4 with the same arguments.
                adapter.onBind = app.businesscard.listeners.CardModelSelectListener(
                    activity,
                    second as Ref.ObjectRef<Nothing>,
                    third as BCardEditorCallback,
                    6,
                )
            }
            else -> {
                val logoAndLocationLayout: ConstraintLayout = inflated.findViewById(R.id.logoAndLocationLayout)
                val recyclerOptions = logoAndLocationLayout.findViewById<RecyclerView>(R.id.recyclerOptions)

                // The staggered layout manager is set before the adapter, so the grid gets 5
                // columns on its first layout.
                recyclerOptions?.layoutManager = StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL)
                val adapter = first as LayoutItemDelegate
                recyclerOptions?.adapter = adapter

                adapter.setItems(
                    if (activity.isPremium()) {
                        CardTemplates.getDualIconStyles()
                    } else {
                        CardTemplates.getHighlightedDualIconStyles()
                    },
                )

                adapter.onBind = app.businesscard.listeners.CardModelSelectListener(
                    activity,
                    second as Ref.ObjectRef<Nothing>,
                    third as BCardEditorCallback,
                    4,
                )
            }
        }
    }

}
