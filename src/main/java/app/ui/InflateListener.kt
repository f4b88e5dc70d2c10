/*
 * Fills the style-option bottom sheet once its ViewStub has inflated. The inflated view is
 * searched for the viewSheetMenu sheet, and the sheet's sub_header_title text is set and made
 * visible. The shared BindingListAdapter is attached to the rvStylish list, loaded with the items
 * and given an OptionSelectionHandler as its onBind. The kind passed at construction chooses three
 * things: the title, the activity type the context is cast to and the kind handed to the handler.
 * All of this work runs inside onInflate, so nothing happens until the stub inflates.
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
import app.adapter.BindingListAdapter

/**
 * kind picks one of six setups: 0 to 2 are for QrStyleActivity, and 3, 4 and any other value are
 * for BCardEditorActivity; pairing a kind with the other activity makes the cast in onInflate
 * throw ClassCastException.
 */
class InflateListener(val activity: BaseActivity, val adapter: BindingListAdapter, val items: ArrayList<*>, val kind: Int) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, view: View) {
        val container = items
        val holder = adapter
        val context = activity
        // Title and handler kind per branch: 0 gives eye_ball_colors with handler kind 1, 1 gives
        // outer_colors with 2, 2 gives dot_style with 0, 3 gives outer_colors with 7, 4 gives
        // dot_style with 8, and any other value gives eye_ball_colors with 11.
        when(kind) {
            0 -> {
                        // The sheet and title lookups are assigned to non-null types, so a layout
                        // without viewSheetMenu or sub_header_title fails with a
                        // NullPointerException instead of skipping the setup.
                        val sheet: ConstraintLayout = view.findViewById(R.id.viewSheetMenu)
                        val textView = sheet.findViewById<TextView>(R.id.sub_header_title)
                        textView.setText((context as QrStyleActivity).resources.getString(R.string.eye_ball_colors))
                        textView.setVisibility(View.VISIBLE)
                        // The list view is optional: when rvStylish is absent the adapter is not
                        // attached, yet its items and onBind are still set below.
                        val recyclerView: RecyclerView? = sheet.findViewById(R.id.rvStylish)
                        if (recyclerView != null) {
                            recyclerView.setAdapter(holder)
                        }
                        holder.updateItems(container)

                        // The handler receives the same items list and adapter the sheet shows; on
                        // the style screen this constructor takes the items first and the activity
                        // last.
                        holder.onBind = OptionSelectionHandler(container,holder,1,(context))
                        
                    }
            
            1 -> {
                        val sheet: ConstraintLayout = view.findViewById(R.id.viewSheetMenu)
                        val textView = sheet.findViewById<TextView>(R.id.sub_header_title)
                        textView.setText((context as QrStyleActivity).resources.getString(R.string.outer_colors))
                        textView.setVisibility(View.VISIBLE)
                        val recyclerView: RecyclerView? = sheet.findViewById(R.id.rvStylish)
                        if (recyclerView != null) {
                            recyclerView.setAdapter(holder)
                        }
                        holder.updateItems(container)
                         holder.onBind = OptionSelectionHandler(container,holder,2,(context))
                    }
            
            2 -> {
                        val sheet: ConstraintLayout = view.findViewById(R.id.viewSheetMenu)
                        val textView = sheet.findViewById<TextView>(R.id.sub_header_title)
                        textView.setText((context as QrStyleActivity).resources.getString(R.string.dot_style))
                        textView.setVisibility(View.VISIBLE)
                        val recyclerView: RecyclerView? = sheet.findViewById(R.id.rvStylish)
                        if (recyclerView != null) {
                            recyclerView.setAdapter(holder)
                        }
                        holder.updateItems(container)

                         holder.onBind = OptionSelectionHandler(container,holder, 0,(context))
                    }
            
            3 -> {
                        val sheet: ConstraintLayout = view.findViewById(R.id.viewSheetMenu)
                        val textView = sheet.findViewById<TextView>(R.id.sub_header_title)
                        // Reuses the outer_colors title of kind 1, but here the context must be a
                        // BCardEditorActivity.
                        textView.setText((context as BCardEditorActivity).resources.getString(R.string.outer_colors))
                        textView.setVisibility(View.VISIBLE)
                        val recyclerView: RecyclerView? = sheet.findViewById(R.id.rvStylish)
                        if (recyclerView != null) {
                            recyclerView.setAdapter(holder)
                        }
                        holder.updateItems(container)
                       
                        // The business-card screen uses the other handler constructor, with the
                        // activity first and the handler kind last.
                        holder.onBind = OptionSelectionHandler((context),container,holder,7)
                        
                    }
            
            4 -> {
                        val sheet: ConstraintLayout = view.findViewById(R.id.viewSheetMenu)
                        val textView = sheet.findViewById<TextView>(R.id.sub_header_title)
                        textView.setText((context as BCardEditorActivity).resources.getString(R.string.dot_style))
                        textView.setVisibility(View.VISIBLE)
                        val recyclerView: RecyclerView? = sheet.findViewById(R.id.rvStylish)
                        if (recyclerView != null) {
                            recyclerView.setAdapter(holder)
                        }
                        holder.updateItems(container)
                        
                        holder.onBind = OptionSelectionHandler((context),container,holder,8)
                    }
            
            else -> {
                        val sheet: ConstraintLayout = view.findViewById(R.id.viewSheetMenu)
                        val textView = sheet.findViewById<TextView>(R.id.sub_header_title)
                        // Any kind outside 0 to 4 lands here, so an unexpected value still casts
                        // the context to BCardEditorActivity.
                        textView.setText((context as BCardEditorActivity).resources.getString(R.string.eye_ball_colors))
                        textView.setVisibility(View.VISIBLE)
                        val recyclerView: RecyclerView? = sheet.findViewById(R.id.rvStylish)
                        if (recyclerView != null) {
                            recyclerView.setAdapter(holder)
                        }
                        holder.updateItems(container)
                       
                        holder.onBind = OptionSelectionHandler((context),container,holder,11)
                    }
            
        }
    }
}
