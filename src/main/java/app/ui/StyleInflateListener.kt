/*
 * Sets up the widgets revealed when a ViewStub inflates in the QR style screen or the business
 * card editor. It finds the inflated container, attaches adapters to its RecyclerViews, loads
 * their item lists and installs the item-tap callbacks, picking one of ten layouts by kind.
 * Constructor arguments are stored untyped and cast back only in the branch that reads them, so
 * each public constructor matches only the kinds whose handlers expect its argument shapes. Lists
 * and adapters are handed to the callbacks by reference, so a tap in one list can clear or redraw
 * the other.
 */
package app.ui

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import app.businesscard.listeners.BCardEditorCallback
import app.businesscard.listeners.BindingHolderFactory
import app.businesscard.listeners.CardModelSelectListener
import app.businesscard.listeners.ColorSelectHandler
import app.businesscard.listeners.ColorSwatchListener
import app.businesscard.listeners.EditorClickListener
import app.businesscard.listeners.ModuleSelectListener
import app.businesscard.listeners.SwatchSelectHandler
import app.businesscard.listeners.SwatchSelectListener
import app.adapter.BindingListAdapter
import app.editor.EditorController
import com.example.colorpicker.Testing.HuePicker
import com.example.colorpicker.Testing.SatValPicker
import kotlin.jvm.internal.Ref

/**
 * The field names fit only the two-list kinds; other kinds reuse the slots for other objects. In
 * kind 1, for example, host holds a Ref, firstItems the editor activity and secondAdapter an
 * ImageView. A wrong object for the kind fails with ClassCastException when the stub inflates, not
 * at construction.
 */
class StyleInflateListener private constructor(
    val kind: Int,
    val host: Any,
    val firstAdapter: Any,
    val firstItems: Any,
    val secondItems: Any,
    val secondAdapter: Any
) : ViewStub.OnInflateListener {

    /**
     * Serves kinds 4 to 8 and any kind outside 0 to 8. Host is the adapter, later cast to
     * LayoutItemDelegate; firstAdapter is the editor activity, firstItems the list, secondItems
     * the Ref and secondAdapter the callback.
     */
    constructor(
        adapter: BindingListAdapter,
        items: ArrayList<*>,
        activity: BCardEditorActivity,
        ref: Ref.ObjectRef<*>,
        callback: BCardEditorCallback,
        kind: Int
    ) : this(kind, adapter, activity, items, ref, callback)

    /**
     * Serves kinds 0, 2 and 3, which read two lists with their adapters. Host is the activity,
     * cast to QrStyleActivity for kind 0 and to BCardEditorActivity for kinds 2 and 3.
     */
    constructor(
        activity: BaseActivity,
        firstAdapter: BindingListAdapter,
        firstItems: ArrayList<*>,
        secondAdapter: BindingListAdapter,
        secondItems: ArrayList<*>,
        kind: Int
    ) : this(kind, activity, firstAdapter, firstItems, secondItems, secondAdapter)

    /**
     * Always builds kind 1. The two refs receive the inflated swatch views, and the activity,
     * controller and image view occupy the firstItems, secondItems and secondAdapter slots.
     */
    constructor(
        firstRef: Ref.ObjectRef<*>,
        secondRef: Ref.ObjectRef<*>,
        activity: BCardEditorActivity,
        editorController: EditorController,
        imageView: ImageView
    ) : this(1, firstRef, secondRef, activity, editorController, imageView)

    /**
     * Any kind above 8 or below 0 lands in the text-align branch.
     */
    override fun onInflate(stub: ViewStub?, view: View) {
        when (kind) {
            0 -> onInflateStyle(stub, view)
            1 -> onInflateColor(stub, view)
            2 -> onInflateCardTextColor(stub, view)
            3 -> onInflateBusinessCardColor(stub, view)
            4 -> onInflateTextAlignColor(stub, view)
            5 -> onInflateCardBackground(stub, view)
            6 -> onInflateCardFrame(stub, view)
            7 -> onInflateCardFont(stub, view)
            8 -> onInflateCardIcon(stub, view)
            else -> onInflateCardTextAlign(stub, view)
        }
    }

    private fun onInflateStyle(
        stub: ViewStub?,
        view: View
    ) {
        val container: ConstraintLayout = view.findViewById(R.id.style_items_cons_view)
        val tv_items = container.findViewById<TextView>(R.id.views_heading_tv)
        // Host must be a QrStyleActivity here, because the ColorPickListeners below read and
        // update its styling data and preview.
        val activity = host as QrStyleActivity
        tv_items.text = activity.resources.getString(R.string.select_border_color)

        val recyclerView1 = container.findViewById<RecyclerView>(R.id.bco_recyclerview1)
        val firstAdapter = this.firstAdapter as LayoutItemDelegate
        recyclerView1?.adapter = firstAdapter
        val firstItems = this.firstItems as ArrayList<BusinessQrItemModule>
        firstAdapter.setItems(firstItems)

        val recyclerView2 = container.findViewById<RecyclerView>(R.id.bco_recyclerview2)
        val secondAdapter = this.secondAdapter as LayoutItemDelegate
        recyclerView2?.adapter = secondAdapter
        val secondItems = this.secondItems as ArrayList<BusinessQrItemModule>
        secondAdapter.setItems(secondItems)

        // Each listener gets its own list first and the other list second, so a tap in either list
        // clears the other. The kind 1 form takes its own adapter straight after its list.
        firstAdapter.onBind = ColorPickListener(
            activity,
            firstItems,
            firstAdapter,
            secondItems,
            secondAdapter
        )

        secondAdapter.onBind = ColorPickListener(
            secondItems,
            secondAdapter,
            firstItems,
            firstAdapter,
            activity
        )
    }

    private fun onInflateColor(
        stub: ViewStub?,
        view: View,
    ) {
        val containerView: ConstraintLayout = view.findViewById(R.id.text_icon_color_cons_view)
        // The refs passed to the constructor are filled with the inflated view1 and view2, so
        // anything sharing those refs, including ColorSelectHandler below, reaches the views once
        // inflation has run.
        val firstRef = host as Ref.ObjectRef<ConstraintLayout>
        firstRef.element = containerView.findViewById(R.id.view1)
        val secondRef = firstAdapter as Ref.ObjectRef<ConstraintLayout>
        secondRef.element = containerView.findViewById(R.id.view2)

        val tvTextColor = containerView.findViewById<TextView>(R.id.views_heading_tv)
        val activity = firstItems as BCardEditorActivity
        tvTextColor.text = activity.getString(R.string.text_color)
        val tvIconsColor = containerView.findViewById<TextView>(R.id.iconColorLabel)
        tvIconsColor.text = activity.getString(R.string.icon_color)

        // Single colours, led by the "custom colour" entry
        val huesList = ArrayList<BusinessQrItemModule>()
        // The -1 entry sits at index 0, so the 24 colours from AppUtils.resIdsA take positions 1
        // to 24, 25 items in all. resIdsA needs at least 24 entries, or the loop throws
        // IndexOutOfBoundsException.
        huesList.add(0, BusinessQrItemModule(-1, null))
        for (index in 0 until 24) {
            huesList.add(BusinessQrItemModule(AppUtils.resIdsA[index], null))
        }
        // Colour pairs, led by the "custom gradient" entry
        val colorsList = ArrayList<BusinessQrItemModule>()
        // Each pair takes the same position from AppUtils.resourceIds and AppUtils.resIdsC, 11 of
        // each, after the (-1, -1) entry, giving 12 items.
        colorsList.add(0, BusinessQrItemModule(-1, -1))
        for (index in 0 until 11) {
            colorsList.add(BusinessQrItemModule(AppUtils.resourceIds[index], AppUtils.resIdsC[index]))
        }

        // huePicker shows huesList in bco_recyclerview1 and customPicker shows colorsList in
        // bco_recyclerview2.
        val huePicker = LayoutItemDelegate(7)
        val customPicker = LayoutItemDelegate(6)
        containerView.findViewById<RecyclerView>(R.id.bco_recyclerview1)?.adapter = huePicker
        huePicker.setItems(huesList)
        containerView.findViewById<RecyclerView>(R.id.bco_recyclerview2)?.adapter = customPicker
        customPicker.setItems(colorsList)

        val customPickerView1 = containerView.findViewById<SatValPicker>(R.id.customePickerView1)

        // customPickerView2 is used below without a null check, so the layout must contain
        // pickerHuePanel. The hue listener is built around the SatValPicker, which links the two
        // picker views.
        val customPickerView2 = containerView.findViewById<HuePicker>(R.id.pickerHuePanel)
        val customPickerView3 = containerView.findViewById<TextView>(R.id.codeHexColor)
        containerView.findViewById<ImageView>(R.id.cp_rgb_apply)
            ?.setOnClickListener(EditorClickListener(customPickerView3, activity, 1))

        val si = ColorPickListener2(customPickerView1, 4)
        customPickerView2.setOnHuePickedListener(si)

        val editorController = secondItems as EditorController
        // SwatchSelectListener receives both lists and both adapters built above, together with
        // the controller and the hex field. These are the same objects the tap callbacks hold.
        customPickerView1?.setOnColorSelectedListener(
            SwatchSelectListener(
                editorController,
                activity,
                customPickerView1,
                customPickerView3,
                colorsList,
                customPicker,
                huesList,
                huePicker
            )
        )

        val imageView = secondAdapter as ImageView
        huePicker.onBind =
            ColorSelectHandler(
                huesList,
                huePicker,
                colorsList,
                customPicker,
                imageView,
                firstRef,
                secondRef,
                activity,
                editorController
            )
        // The controller is wrapped in a new Ref.ObjectRef whose element is already set, separate
        // from the refs filled above.
        customPicker.onBind = ModuleSelectListener(
            activity,
            colorsList,
            customPicker,
            huesList,
            huePicker,
            Ref.ObjectRef<EditorController>().apply { element = editorController },
            2
        )

    }

    private fun onInflateBusinessCardColor(
        stub: ViewStub?,
        view: View
    ) {
        // Host must be a BCardEditorActivity. The binding!! below throws NullPointerException when
        // binding is null, before any adapter is attached, and its value is otherwise unused.
        val activity = host as BCardEditorActivity
        // The editor's binding must still be present at this point
        activity.binding!!
        val bclControls: ConstraintLayout = view.findViewById(R.id.style_items_cons_view)
        val bcl_recyclerview1 = bclControls.findViewById<RecyclerView>(R.id.bco_recyclerview1)
        // This kind casts its adapters to BindingHolderFactory, whereas kinds 0 and 2 cast the
        // same slots to LayoutItemDelegate.
        val firstAdapter = this.firstAdapter as BindingHolderFactory
        bcl_recyclerview1?.adapter = firstAdapter
        val firstItems = this.firstItems as ArrayList<BusinessQrItemModule>
        firstAdapter.setItems(firstItems)

        val bcl_recyclerview2 = bclControls.findViewById<RecyclerView>(R.id.bco_recyclerview2)
        val secondAdapter = this.secondAdapter as BindingHolderFactory
        bcl_recyclerview2?.adapter = secondAdapter
        val secondItems = this.secondItems as ArrayList<BusinessQrItemModule>
        secondAdapter.setItems(secondItems)

        firstAdapter.onBind =
            SwatchSelectHandler(firstItems, firstAdapter, secondItems, secondAdapter, activity)


        // The second handler uses the overload with a trailing byte and receives secondItems and
        // its adapter first, then firstItems.
        secondAdapter.onBind = SwatchSelectHandler(
            secondItems,
            secondAdapter,
            firstItems,
            firstAdapter,
            activity,
            0.toByte()
        )
    }

    private fun onInflateTextAlignColor(
        stub: ViewStub?,
        view: View
    ) {
        val container: ConstraintLayout = view.findViewById(R.id.tcl_cons_view)
        val tcl_recyclerview = container.findViewById<RecyclerView>(R.id.tcl_recyclerview)
        // Kinds 4 to 8 and the default share this shape; only the number given to
        // CardModelSelectListener differs. It is 5 here, 7 for backgrounds, 1 for frames, 3 for
        // fonts, 2 for icons and 0 for text alignment.
        val adapter = host as LayoutItemDelegate
        // If tcl_recyclerview is missing, the apply block is skipped, but setItems and onBind
        // still run on the adapter.
        tcl_recyclerview?.apply {
            this.adapter = adapter
        }
        adapter.setItems(firstItems as ArrayList<BusinessQrItemModule>)
        adapter.onBind = CardModelSelectListener(
            firstAdapter as BCardEditorActivity,
            secondItems as Ref.ObjectRef<*>,
            secondAdapter as BCardEditorCallback,
            5
        )
    }

    private fun onInflateCardBackground(
        stub: ViewStub?,
        view: View
    ) {
        val container: ConstraintLayout = view.findViewById(R.id.tcl_cons_view)
        val tcl_recyclerview = container.findViewById<RecyclerView>(R.id.tcl_recyclerview)
        val adapter = host as LayoutItemDelegate
        // Kinds 4, 5 and 6 set no layout manager, so the RecyclerView keeps whatever it already
        // has.
        tcl_recyclerview?.apply {
            this.adapter = adapter
        }
        adapter.setItems(firstItems as ArrayList<BusinessQrItemModule>)
        adapter.onBind = CardModelSelectListener(
            firstAdapter as BCardEditorActivity,
            secondItems as Ref.ObjectRef<*>,
            secondAdapter as BCardEditorCallback,
            7
        )
    }

    private fun onInflateCardFrame(
        stub: ViewStub?,
        view: View
    ) {
        val container: ConstraintLayout = view.findViewById(R.id.tcl_cons_view)
        val tcl_recyclerview = container.findViewById<RecyclerView>(R.id.tcl_recyclerview)
        val adapter = host as LayoutItemDelegate
        tcl_recyclerview?.apply {
            this.adapter = adapter
        }
        adapter.setItems(firstItems as ArrayList<BusinessQrItemModule>)
        adapter.onBind = CardModelSelectListener(
            firstAdapter as BCardEditorActivity,
            secondItems as Ref.ObjectRef<*>,
            secondAdapter as BCardEditorCallback,
            1
        )
    }

    private fun onInflateCardFont(
        stub: ViewStub?,
        view: View
    ) {
        val container: ConstraintLayout = view.findViewById(R.id.tcl_cons_view)
        val tcl_recyclerview = container.findViewById<RecyclerView>(R.id.tcl_recyclerview)
        val adapter = host as LayoutItemDelegate
        tcl_recyclerview?.apply {
            // A vertical staggered grid with 5 spans replaces any existing layout manager. With
            // equal-height items, 12 fonts fill rows of 5, 5 and 2.
            layoutManager = StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL)
            this.adapter = adapter
        }
        adapter.setItems(firstItems as ArrayList<BusinessQrItemModule>)
        adapter.onBind = CardModelSelectListener(
            firstAdapter as BCardEditorActivity,
            secondItems as Ref.ObjectRef<*>, secondAdapter as BCardEditorCallback, 3
        )
    }

    private fun onInflateCardIcon(
        stub: ViewStub?,
        view: View
    ) {
        val container: ConstraintLayout = view.findViewById(R.id.tcl_cons_view)
        val tcl_recyclerview = container.findViewById<RecyclerView>(R.id.tcl_recyclerview)
        val adapter = host as LayoutItemDelegate
        tcl_recyclerview?.apply {
            // Same 5-span grid as the font branch; only the listener number changes.
            layoutManager = StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL)
            this.adapter = adapter
        }
        adapter.setItems(firstItems as ArrayList<BusinessQrItemModule>)
        adapter.onBind = CardModelSelectListener(
            firstAdapter as BCardEditorActivity,
            secondItems as Ref.ObjectRef<*>, secondAdapter as BCardEditorCallback, 2
        )
    }

    private fun onInflateCardTextAlign(
        stub: ViewStub?,
        view: View
    ) {
        val container: ConstraintLayout = view.findViewById(R.id.tcl_cons_view)
        val tcl_recyclerview = container.findViewById<RecyclerView>(R.id.tcl_recyclerview)
        val adapter = host as LayoutItemDelegate
        tcl_recyclerview?.apply {
            // The default branch uses the same grid and passes listener number 0.
            layoutManager = StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL)
            this.adapter = adapter
        }
        adapter.setItems(firstItems as ArrayList<BusinessQrItemModule>)
        adapter.onBind = CardModelSelectListener(
            firstAdapter as BCardEditorActivity,
            secondItems as Ref.ObjectRef<*>, secondAdapter as BCardEditorCallback, 0
        )
    }

    private fun onInflateCardTextColor(
        stub: ViewStub?,
        view: View
    ) {
        // Kind 2 mirrors kind 0 for the card editor, with the same ids and the select_border_color
        // heading. Here host is a BCardEditorActivity and taps go to ColorSwatchListener.
        val container: ConstraintLayout = view.findViewById(R.id.style_items_cons_view)
        val tv_items = container.findViewById<TextView>(R.id.views_heading_tv)
        val activity = host as BCardEditorActivity
        tv_items.text = activity.resources.getString(R.string.select_border_color)

        val recyclerView1 = container.findViewById<RecyclerView>(R.id.bco_recyclerview1)
        val firstAdapter = this.firstAdapter as LayoutItemDelegate
        recyclerView1?.adapter = firstAdapter
        val firstItems = this.firstItems as ArrayList<BusinessQrItemModule>
        firstAdapter.setItems(firstItems)

        val recyclerView2 = container.findViewById<RecyclerView>(R.id.bco_recyclerview2)
        val secondAdapter = this.secondAdapter as LayoutItemDelegate
        recyclerView2?.adapter = secondAdapter
        val secondItems = this.secondItems as ArrayList<BusinessQrItemModule>
        secondAdapter.setItems(secondItems)

        firstAdapter.onBind = ColorSwatchListener(
            activity,
            firstItems,
            firstAdapter,
            secondItems,
            secondAdapter
        )

        // Like the business card colour kind, the second listener uses the overload with a
        // trailing byte and receives the lists swapped.
        secondAdapter.onBind = ColorSwatchListener(
            activity,
            secondItems,
            secondAdapter,
            firstItems,
            firstAdapter,
            0.toByte()
        )
    }
}
