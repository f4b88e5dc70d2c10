/*
 * Swaps the editor's bottom panel when a bottom-navigation item is picked: each known menu id sets
 * the title, puts a panel view into the container and fills its lists and controls. Every branch
 * calls BCardEditorActivity.attachPanel and then showPanel with the same view and container. The
 * branches then hand taps and bindings to callback objects built with the activity and often the
 * EditorController. The shape-color branch builds the most shared state: Ref holders for the
 * active tab, the selected side, two slider positions and two hex strings. The tab, side, slider
 * and color-picker listeners all receive these same holders.
 */
package app.businesscard.listeners

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.actions.ItemBindingAdapter
import app.cardmodel.CardTextModel
import colors.ColorUtils
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.CardType
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import com.dravofen.qr.barcodescanner.barcodereader.model.GenerateTypeModel
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.example.colorpicker.Testing.HuePicker
import com.example.colorpicker.Testing.SatValPicker
import com.google.android.material.slider.RangeSlider
import app.editor.EditorController
import kotlin.jvm.internal.Ref
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.ui.ColorPickListener2
import app.ui.GradientSliderListener
import app.ui.LayoutItemDelegate
import com.hm.admanagerx.R as AppE

/**
 * Holds views supplied by the caller: the container that receives every panel, the preview image
 * and title, and two Ref holders whose element is written only by the shape-color branch. Until
 * that item is picked, the holders keep whatever the caller put in them.
 */
class BusinessCardMenuListener(
    val activity: BCardEditorActivity,
    val container: FrameLayout,
    val placeholderView: View,
    val titleView: TextView,
    val startHandleRef : Ref.ObjectRef<View>,
    val endHandleRef : Ref.ObjectRef<View>,
    val sheetListener: EditorController,
    val previewImage: ImageView,
) : BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Returns true for every item, including ids the when does not match, so the navigation view
     * marks any tapped item as selected even when no panel changes. Every branch except the
     * settings one inflates a new layout on each call, so slider positions, tab choice and picked
     * colors start over each time an item is reselected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // The settings item reuses placeholderView instead of inflating a layout, so it is the
            // one panel whose view and state carry over between selections.
            R.id.menu_index -> {

                BCardEditorActivity.attachPanel(placeholderView, container)
                BCardEditorActivity.showPanel(placeholderView, container)
                titleView.text = activity.resources.getString(R.string.text_settings)
            }

            R.id.menu_shape -> {
                titleView.text = activity.resources.getString(R.string.text_body_style)

                // Inflating with attachToRoot false leaves the view unattached, so attachPanel
                // controls where it goes; the container is used only to build the view's layout
                // params.
                val view = LayoutInflater.from(activity).inflate(R.layout.bizcard_bottom_layout_body_style, container, false)

                // Two adapters are created here: adapter1 lists the QR content types and adapter2
                // the social links. Their integer arguments are passed to ItemBindingAdapter
                // unchanged.
                val adapter1 = ItemBindingAdapter(9)
                val adapter2 = ItemBindingAdapter(10)
                BCardEditorActivity.attachPanel(view, container)

                BCardEditorActivity.showPanel(view, container)

                val recyclerView1 = view.findViewById<RecyclerView>(R.id.rvShapeOne)
                val recyclerView2 = view.findViewById<RecyclerView>(R.id.rvShapeTwo)
                recyclerView1?.adapter = adapter1
                recyclerView2?.adapter = adapter2
                val arrayList: java.util.ArrayList<GenerateTypeModel> = java.util.ArrayList<GenerateTypeModel>()
                // This array is read at fixed positions 2 through 9, so qr_code_strs needs at
                // least ten entries; with fewer, stringArray[9] throws
                // ArrayIndexOutOfBoundsException.
                val stringArray = activity.resources.getStringArray(R.array.qr_code_strs)

                // The By Me entry takes its label from a literal string, while all the others read
                // theirs from resources, so only this label is not translated.
                arrayList.add(GenerateTypeModel("gic_byme", R.drawable.bgicbyme, "By Me", "TYPE_BY_ME"))
                arrayList.add(GenerateTypeModel("gic_url", AppE.drawable.website, stringArray[2], "URL"))
                arrayList.add(GenerateTypeModel("gic_text", AppE.drawable.texticon, stringArray[5], "TEXT"))
                arrayList.add(GenerateTypeModel("gic_address_book", R.drawable.gic_address_book, stringArray[8], "ADDRESSBOOK"))
                arrayList.add(GenerateTypeModel("gic_email", AppE.drawable.email_icon, stringArray[7], "EMAIL_ADDRESS"))
                arrayList.add(GenerateTypeModel("gic_sms", AppE.drawable.sms_icon, stringArray[6], "SMS"))
                arrayList.add(GenerateTypeModel("gic_contact", AppE.drawable.qr_phone, stringArray[4], "TEL"))
                arrayList.add(GenerateTypeModel("gic_connect", AppE.drawable.qr_wifi, stringArray[3], "WIFI"))

                arrayList.add(GenerateTypeModel("gic_calecder_event", AppE.drawable.qr_event, stringArray[9], "CALENDAR"))
                // The last three entries read their labels from single string resources instead of
                // the qr_code_strs array.
                arrayList.add(GenerateTypeModel("gic_geo", R.drawable.gic_geo, activity.getString(R.string.SEACBHL), "GEO"))
                arrayList.add(GenerateTypeModel("gic_my_qr", R.drawable.ic_icon_qr_code, activity.getString(R.string.CHL), "My QR"))
                arrayList.add(GenerateTypeModel("gic_isbn", AppE.drawable.qr_mobile_app, activity.getString(R.string.SBA), "APPS"))

                // adapter1 receives twelve entries, in the order they were added above.
                adapter1.updateItems(arrayList)

                val arrayList2 = ArrayList<GenerateTypeModel>()
                activity.resources.getStringArray(R.array.qr_code_strs)

                // All nine social entries share the "gic_url" key and differ only in icon, label
                // resource and the final tag.
                arrayList2.add(
                    GenerateTypeModel(
                        "gic_url", AppE.drawable.sociel_facebook, activity.getString(
                            R.string.VFBP),
                            "Facebook"))
                arrayList2.add(
                    GenerateTypeModel(
                        "gic_url", AppE.drawable.social_instagram, activity.getString(
                            R.string.VIP),
                            "Instagram"))
                arrayList2.add(
                    GenerateTypeModel(
                        "gic_url", AppE.drawable.social_viber, activity.getString(
                            R.string.VVP),
                            "Viber"))
                arrayList2.add(
                    GenerateTypeModel(
                        "gic_url", AppE.drawable.social_whatsapp, activity.getString(
                            R.string.VWP),
                            "Whatsapp"))
                arrayList2.add(
                    GenerateTypeModel(
                        "gic_url", AppE.drawable.social_twitter, activity.getString(
                            R.string.VTP),
                            "Twitter"))
                arrayList2.add(
                    GenerateTypeModel(
                        "gic_url", AppE.drawable.social_youtube, activity.getString(
                            R.string.VYP),
                            "Youtube"))
                arrayList2.add(
                    GenerateTypeModel(
                        "gic_url", AppE.drawable.social_spotify, activity.getString(
                            R.string.VSP),
                            "Spotify"))
                arrayList2.add(
                    GenerateTypeModel(
                        "gic_url", AppE.drawable.social_paypal, activity.getString(
                            R.string.PAYPAL),
                            "Paypal"))
                arrayList2.add(GenerateTypeModel("gic_url", AppE.drawable.social_bitcoin, activity.getString(R.string.BITCOIN), "Bitcoin"))

                adapter2.updateItems(arrayList2)
                val recycler1LayoutParams = recyclerView1.layoutParams
                val recycler2LayoutParams = recyclerView2.layoutParams

                recyclerView1.layoutParams = recycler1LayoutParams
                recyclerView2.layoutParams = recycler2LayoutParams

                // Both lists use the same callback class. The second argument, 0 for the type list
                // and 1 for the social list, is the only value that tells the two apart.
                adapter1.clickListener = BCardEditorCallback(activity, 0)
                adapter2.clickListener = BCardEditorCallback(activity, 1)
            }

            R.id.menu_bg_color -> {

                titleView.text = activity.resources.getString(R.string.background)
                val backgroundView = LayoutInflater.from(activity).inflate(R.layout.layout_background_for_business_card, container, false)

                BCardEditorActivity.attachPanel(backgroundView, container)
                BCardEditorActivity.showPanel(backgroundView, container)
                // The image-background tile gets its own listener, built with 4, the activity and
                // the EditorController; the list below fills the rest of this panel.
                backgroundView.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.imageBackgrounds).setOnClickListener(
                    com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view.BackgroundImageClickListener(4, activity, sheetListener))

                val adapter = LayoutItemDelegate(11)
                val rvBackground = backgroundView.findViewById<RecyclerView>(R.id.rvBackgrounds)
                rvBackground?.adapter = adapter
                val dataList = java.util.ArrayList<CardTextModel>()
                // Six labels are read here. dataList uses them by index 0 to 5, so the array must
                // keep this order and length.
                val dialogTitle = arrayOf(
                    activity.getString(R.string.HEADER_TEXT), activity.getString(R.string.SUB_HEADER_TEXT), activity.getString(R.string.BODY_TEXT), activity.getString(
                        R.string.TERTIARY_TEXT),activity.getString(R.string.SMOOTH_TEXT),
                        activity.getString(R.string.RESPONSIVE_TEXT))

                // All six rows use the FRONT side and black, resolved once per row. They differ
                // only in label, the three booleans, the integer and the size. For example, the
                // header row is 24f with 1, the sub header is 20f with 3, and the other four are
                // 18f. Row five sets the third boolean and row six sets the first.
                dataList.add(CardTextModel(CardType.FRONT, dialogTitle[0], ColorUtils.resolveColor(activity, R.color.black), false, false, false, 1, 24.0f, null, 0.0f, 0.0f)) // Large size
                dataList.add(CardTextModel(CardType.FRONT, dialogTitle[1], ColorUtils.resolveColor(activity, R.color.black), false, false, false, 3, 20.0f, null, 0.0f, 0.0f))
                dataList.add(CardTextModel(CardType.FRONT, dialogTitle[2], ColorUtils.resolveColor(activity, R.color.black), false, false, false, 0, 18.0f, null, 0.0f, 0.0f))
                dataList.add(CardTextModel(CardType.FRONT, dialogTitle[3], ColorUtils.resolveColor(activity, R.color.black), false, false, false, 2, 18.0f, null, 0.0f, 0.0f))
                dataList.add(CardTextModel(CardType.FRONT, dialogTitle[4], ColorUtils.resolveColor(activity, R.color.black), false, false, true, 0, 18.0f, null, 0.0f, 0.0f))
                dataList.add(CardTextModel(CardType.FRONT, dialogTitle[5], ColorUtils.resolveColor(activity, R.color.black), true, false, false, 0, 18.0f, null, 0.0f, 0.0f))

                adapter.setItems(dataList)

                // Row binding is handed to BCardDialogChoiceHandler, which gets the activity and
                // the EditorController so it can apply a chosen text style.
                adapter.onBind = BCardDialogChoiceHandler(activity, sheetListener)

            }

            R.id.menu_template -> {

                titleView.text = activity.resources.getString(R.string.TEMPLATES)

                val view = LayoutInflater.from(activity).inflate(R.layout.bizcard_templates, container, false)

                BCardEditorActivity.attachPanel(view, container)
                BCardEditorActivity.showPanel(view, container)
                val recyclerView = view.findViewById<RecyclerView>(R.id.rvTemplates)
                val itemAdapter = ItemBindingAdapter(11)
                recyclerView?.adapter = itemAdapter

                // Thirty-three template drawable ids are added in display order; the adapter shows
                // them in exactly this sequence.
                val dataList = ArrayList<Int>()

                dataList.add(R.drawable.pin_drawable_0446)
                dataList.add(R.drawable.pin_drawable_0487)
                dataList.add(R.drawable.pin_drawable_0488)
                dataList.add(R.drawable.pin_drawable_0463)
                dataList.add(R.drawable.pin_drawable_0484)
                dataList.add(R.drawable.pin_drawable_0477)
                dataList.add(R.drawable.pin_drawable_0458)
                dataList.add(R.drawable.pin_drawable_0460)
                dataList.add(R.drawable.pin_drawable_047f)
                dataList.add(R.drawable.pin_drawable_0483)
                dataList.add(R.drawable.pin_drawable_0448)
                dataList.add(R.drawable.pin_drawable_0482)
                dataList.add(R.drawable.pin_drawable_0479)
                dataList.add(R.drawable.pin_drawable_0449)
                dataList.add(R.drawable.pin_drawable_047c)
                dataList.add(R.drawable.pin_drawable_0485)
                dataList.add(R.drawable.pin_drawable_045d)
                dataList.add(R.drawable.pin_drawable_045c)
                dataList.add(R.drawable.pin_drawable_0478)
                dataList.add(R.drawable.pin_drawable_0459)
                dataList.add(R.drawable.pin_drawable_044b)
                dataList.add(R.drawable.pin_drawable_047e)
                dataList.add(R.drawable.pin_drawable_0447)
                dataList.add(R.drawable.pin_drawable_0481)
                dataList.add(R.drawable.pin_drawable_047b)
                dataList.add(R.drawable.pin_drawable_045a)
                dataList.add(R.drawable.pin_drawable_047d)
                dataList.add(R.drawable.pin_drawable_044a)
                dataList.add(R.drawable.pin_drawable_045e)
                dataList.add(R.drawable.pin_drawable_046e)
                dataList.add(R.drawable.pin_drawable_046f)
                dataList.add(R.drawable.pin_drawable_0476)
                dataList.add(R.drawable.pin_drawable_045b)
                itemAdapter.updateItems(dataList)

                // Re-applying the layout params requests a new layout pass
                recyclerView.layoutParams = recyclerView.layoutParams

                // Template taps go to ShapePickedCallback, built with 13, the EditorController and
                // the activity.
                itemAdapter.clickListener =
                    com.drabenex.xmediator.mediation.stack.adapter.bidder.ShapePickedCallback(13, sheetListener, activity)

            }

            R.id.menu_shape_color -> {
                titleView.text = activity.resources.getString(R.string.EDIT)

                val view = LayoutInflater.from(activity).inflate(R.layout.color_bottom_layout, container, false)

                BCardEditorActivity.attachPanel(view, container)
                BCardEditorActivity.showPanel(view, container)


                // Builds 24 solid-color entries from AppUtils.resIdsA indices 0 to 23, each with a
                // null second value. resIdsA must therefore hold at least 24 ids.
                val arrayList :ArrayList<BusinessQrItemModule> = ArrayList()
                val colors = AppUtils.resIdsA
                for (i in 0 until 24) {
                    val item = BusinessQrItemModule(colors[i], null)
                    arrayList.add(item)
                }
                val secondArrayList = ArrayList<BusinessQrItemModule>()

                // Builds 11 gradient entries by pairing resourceIds[i] with resIdsC[i] for i from
                // 0 to 10, so both arrays need at least 11 elements.
                for (index1 in 0 until 11) {
                    val item = BusinessQrItemModule(AppUtils.resourceIds[index1], AppUtils.resIdsC[index1])
                    secondArrayList.add(item)
                }

                // adapter_1 shows the 24 solid colors and village_2 the 11 gradients. Both lists
                // and both adapters are later passed to the color listener and to each adapter's
                // onBind handler, so every one of those handlers can reach both lists.
                val adapter_1 =    LayoutItemDelegate(10)
                val village_2 =   LayoutItemDelegate(9)

                val recyclerView1 = view.findViewById<RecyclerView>(R.id.rvSolidColor)
                recyclerView1?.adapter = adapter_1
                adapter_1.setItems(arrayList)


                val recyclerView2 = view.findViewById<RecyclerView>(R.id.rvGradients)
                recyclerView2?.adapter = village_2
                village_2.setItems(secondArrayList)


                // The handle views of this freshly inflated panel replace whatever the shared refs
                // held before, so code holding these refs always sees the most recently built
                // panel.
                this.startHandleRef.element = view.findViewById(R.id.startHandle)
                this.endHandleRef.element = view.findViewById(R.id.endHandle)

                val tab1 = view.findViewById<TextView>(R.id.color)
                val tab2 = view.findViewById<TextView>(R.id.gradientss)

                val frame_color_picker = view.findViewById<FrameLayout>(R.id.frame_color_picker)
                // isColorT starts true. The same holder goes to both tab listeners and to
                // ColorApplyListener, so all three share one value.
                val isColorT = Ref.BooleanRef()
                isColorT.element = true

                tab1.isClickable = true
                tab2.isClickable = true
                // isSelectedColorT starts true and is shared by the two side listeners (c1 and c2)
                // and by ColorApplyListener.
                val isSelectedColorT = Ref.BooleanRef()
                isSelectedColorT.element = true
                // Both hex refs start null. They hold a value only after a listener that shares
                // them assigns one.
                val startHexRefs = Ref.ObjectRef<String?>()
                val endHexRefs = Ref.ObjectRef<String?>()
                // startTouchX keeps FloatRef's default of 0f and endTouchX is set to 1f, so the
                // slider starts with values [0.0, 1.0]. Those values must fall inside the slider's
                // range from the layout.
                val sliderPoints = arrayOfNulls<Float>(2)
                val startTouchX = Ref.FloatRef()
                val endTouchX = Ref.FloatRef()
                endTouchX.element = 1.0f
                val c1 = view.findViewById<ConstraintLayout>(R.id.cl_left)
                val c2 = view.findViewById<ConstraintLayout>(R.id.cl_right)
                c1.isClickable = true
                c2.isClickable = true
                val slider = view.findViewById<RangeSlider>(R.id.rangeSlider)
                val imageView = view.findViewById<View>(R.id.imageView)
                // There are two thumb drawables, one for each slider value. The `!!` throws if the
                // vector resource cannot be loaded.
                val thumbDrawables = arrayOf(
                    ContextCompat.getDrawable(activity, R.drawable.ic_vector_circle)!!,
                    ContextCompat.getDrawable(activity, R.drawable.ic_vector_circle)!!)
                slider.setCustomThumbDrawablesForValues(*thumbDrawables)
                sliderPoints[0] = startTouchX.element
                sliderPoints[1] = endTouchX.element
                slider.values = sliderPoints.asList()
                // The preview starts as a left-to-right gradient from colorB to colorC. Clipping
                // to the background outline makes the view's drawn shape follow that drawable's
                // outline.
                imageView.background = activity.createGradientBackground(GradientDrawable.Orientation.LEFT_RIGHT, R.color.colorB, R.color.colorC)
                imageView.clipToOutline = true
                imageView.outlineProvider = ViewOutlineProvider.BACKGROUND

                // The slider listener gets the same position and hex holders that
                // ColorApplyListener gets later, so both work on one shared state rather than on
                // copies.
                slider.addOnChangeListener(GradientSliderListener(startTouchX,endTouchX,startHexRefs,endHexRefs,activity,1))


                val colorPicker = view.findViewById<SatValPicker>(R.id.colorPicker_color_picker_view)
                val hue = view.findViewById<HuePicker>(R.id.h)
                val sample_1 = view.findViewById<TextView>(R.id.sample_1)
                val color = view.findViewById<TextView>(R.id.pin_id_082e)
                val color_shape = view.findViewById<ImageView>(R.id.color_shape)

                // findViewById may return null here; the safe call then attaches no listener to
                // color_shape.
                color_shape?.setOnClickListener(EditorClickListener(sample_1,activity,0))

                // Each side panel's listener receives itself, the other panel and an index (0 for
                // left, 1 for right), along with the shared isSelectedColorT holder.
                c1.setOnClickListener(BCardBackgroundClickListener(isSelectedColorT, c1, activity, c2, 0))
                c2.setOnClickListener(BCardBackgroundClickListener(isSelectedColorT, c2, activity, c1, 1))

                // The two tabs use different listener classes. Only the second one also receives
                // c1, while both get the shared isColorT, both tabs, the picker frame and c2.
                tab1.setOnClickListener(BCardTabClickListener(isColorT, tab1, activity, tab2, frame_color_picker, c2, 0))
                tab2.setOnClickListener(
                    BCardEditorTabClickListener(
                    isColorT, tab1, activity, tab2, frame_color_picker, c2, c1, 1))

                // The hue picker's listener holds colorPicker and 3, linking the hue strip to the
                // saturation/value picker.
                hue.setOnHuePickedListener(ColorPickListener2(colorPicker, 3))
                // ColorApplyListener receives every shared holder, both lists, both adapters and
                // the preview views. If colorPicker is null, the safe call skips this and no
                // picked color is applied.
                colorPicker?.setOnColorSelectedListener(
                    ColorApplyListener(sheetListener, isSelectedColorT, startHexRefs, endHexRefs, colorPicker, sample_1, isColorT, color, imageView, activity, startTouchX, endTouchX, secondArrayList, village_2, arrayList, adapter_1)
                )
                // Solid-color rows bind through BCardStyleSelectHandler, which also gets the
                // gradient list and adapter, the preview image and the title.
                adapter_1.onBind = BCardStyleSelectHandler( arrayList, adapter_1, secondArrayList, village_2, previewImage, titleView, activity)

                // Gradient rows bind through a handler given the activity, both lists, both
                // adapters and 2.
                village_2.onBind = com.applovin.mediation.adapters.c_2(activity, secondArrayList, village_2, arrayList, adapter_1, 2)
            }
        }
        return true
    }
}
