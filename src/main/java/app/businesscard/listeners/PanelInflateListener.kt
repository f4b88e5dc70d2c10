/*
 * Wires up the color panel once its ViewStub inflates. It sets the panel texts and attaches the
 * two palette adapters to their grids along with their item lists. It stores the first and second
 * sub-views into Refs shared with other listeners, then connects the hex dropdown, the hue picker
 * and the saturation/value picker. Finally it installs both adapters' onBind handlers; these
 * receive the Refs themselves, so they read whatever element the Refs hold when they run.
 */
package app.businesscard.listeners

import sticker.DrawableSticker
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.editor.EditorController
import app.ui.LayoutItemDelegate
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import com.example.colorpicker.Testing.HuePicker
import com.example.colorpicker.Testing.SatValPicker
import app.ui.ColorPickListener2
import app.listeners.ColorAndScanHandler
import kotlin.jvm.internal.Ref

class PanelInflateListener(
    private val firstAdapter: LayoutItemDelegate,
    private val secondAdapter: LayoutItemDelegate,
    private val dialog: EditorController,
    private val titleView: TextView,
    private val activity: BCardEditorActivity,
    private val firstItems: ArrayList<BusinessQrItemModule>,
    private val secondItems: ArrayList<BusinessQrItemModule>,
    private val sourceRef: Ref.ObjectRef<DrawableSticker>,
    private val firstPanelRef: Ref.ObjectRef<ConstraintLayout>,
    private val secondPanelRef: Ref.ObjectRef<ConstraintLayout>,
    private val listener: BCardEditorCallback
) : ViewStub.OnInflateListener {

    override fun onInflate(stub: ViewStub?, inflated: View) {
        // Separate holder for the color picker, starting from the current source.
        val sourceCopy = Ref.ObjectRef<DrawableSticker?>()
        sourceCopy.element = sourceRef.element
        // The panel and the hue picker are used without null checks, so the inflated layout must
        // contain them. The grids and the dropdown are optional, and the saturation/value picker
        // is checked below.
        val colorPanel: ConstraintLayout = inflated.findViewById(R.id.body_color_order)
        val title = colorPanel.findViewById<TextView>(R.id.panel_title)
        title.text = activity.getString(R.string.changed_colors)
        colorPanel.findViewById<TextView>(R.id.panel_description).text =
            activity.getString(R.string.color_depth)

        val firstRecycler = colorPanel.findViewById<RecyclerView>(R.id.first_color_grid)
        firstRecycler?.adapter = firstAdapter
        // setItems runs even when the grid is missing, so the adapter still holds the list.
        firstAdapter.setItems(firstItems)

        val secondRecycler = colorPanel.findViewById<RecyclerView>(R.id.second_color_grid)
        secondRecycler?.adapter = secondAdapter
        secondAdapter.setItems(secondItems)

        // These assignments publish the sub-views to every holder of the panel Refs, including the
        // handlers built below.
        firstPanelRef.element = colorPanel.findViewById<ConstraintLayout>(R.id.first_view)
        secondPanelRef.element = colorPanel.findViewById<ConstraintLayout>(R.id.second_view)

        val hexEditText = colorPanel.findViewById<TextView>(R.id.frq_up)
        val hsvPicker = colorPanel.findViewById<SatValPicker>(R.id.svPicker)
        val hexDropDown = colorPanel.findViewById<ImageView>(R.id.hex_dropdown)
        hexDropDown?.setOnClickListener(EditorClickListener(hexEditText, activity, 2))

        val huePicker = colorPanel.findViewById<HuePicker>(R.id.hue_picker)
        // The hue listener is given the saturation/value picker before that picker is
        // null-checked, so it may receive null.
        huePicker.setOnHuePickedListener(
            ColorPickListener2(hsvPicker, 5)
        )
        if (hsvPicker != null) {
            // This handler gets sourceCopy, while the adapter handlers below get sourceRef.
            // Reassigning one holder's element does not change the other.
            hsvPicker.setOnColorSelectedListener(
                ColorAndScanHandler(dialog, activity, hsvPicker, hexEditText, sourceCopy, listener, firstItems, firstAdapter, secondItems, secondAdapter)
            )
        }

        firstAdapter.onBind =
            PanelSetupListener(firstAdapter, secondAdapter, dialog, titleView, activity, firstItems, secondItems, firstPanelRef, secondPanelRef, sourceRef, listener)
        secondAdapter.onBind =
            BCardStyleSelectHandler(activity, sourceRef, secondItems, secondAdapter, firstItems, firstAdapter, listener)
    }
}
