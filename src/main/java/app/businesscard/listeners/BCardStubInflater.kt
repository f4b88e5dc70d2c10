/*
 * Sets up one editor sub-panel each time a ViewStub inflates, and the value of mode decides which
 * panel. In each mode the panel is looked up under a non-null root layout, its controls are read
 * from the activity's current background or text model, and then listeners are attached. Because
 * the initial progress is set before the change listener is attached, setting it does not trigger
 * that listener. The color panel mode builds two option lists and shares one EditorController
 * between both lists' listeners through a Ref.
 */
package app.businesscard.listeners

import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import app.ui.LayoutItemDelegate
import app.editor.EditorController
import kotlin.jvm.internal.Ref

// ViewStub inflation listeners for the business card editor panels.
// Modes 0 and 2: brightness SeekBar and RadioGroup panel (listener variant 0 or 1).
// Mode 1: color panel with a solid color list and a gradient list.
// Mode 3: two buttons wired to BCardEditorClickListener variants 2 and 3.
// Other modes: SeekBar panel driven by the card text model.
class BCardStubInflater(
    private val activity: BCardEditorActivity,
    private val mode: Int,
) : ViewStub.OnInflateListener {

    override fun onInflate(stub: ViewStub, view: View) {
        when (mode) {
            0 -> {
                val subMenu: ConstraintLayout = view.findViewById(R.id.sub_menu)
                val title = subMenu.findViewById<TextView>(R.id.title)
                val separator1 = subMenu.findViewById<View>(R.id.separator1)
                val seekBar = subMenu.findViewById<SeekBar>(R.id.seekBar)
                val seekBarValue = subMenu.findViewById<TextView>(R.id.seekBarValue)
                val lineRatioGroup = subMenu.findViewById<RadioGroup>(R.id.line_ratio_group)

                // Brightness is shifted by +100 into the SeekBar's non-negative progress and
                // truncated by toInt(). For example, -30.0 becomes 70, 12.7 becomes 112, and the
                // label shows the raw Float text, "-30.0".
                seekBar.progress = (activity.currentBgModel().brightness + 100.0f).toInt()
                seekBarValue.text = activity.currentBgModel().brightness.toString()
                // Variant 0 of both listeners marks this as the first brightness panel. Mode 2
                // repeats this setup with variant 1.
                seekBar.setOnSeekBarChangeListener(
                    app.businesscard.listeners.CardSeekBarListener(lineRatioGroup, seekBarValue, activity, 0),
                )

                lineRatioGroup.setOnCheckedChangeListener(
                    app.businesscard.listeners.RatioCheckListener(
                        seekBar,
                        separator1,
                        activity,
                        seekBarValue,
                        title,
                        0,
                    ),
                )
            }
            1 -> {
                // Color panel: solid colors and gradient pairs
                val ref = Ref.ObjectRef<EditorController>()
                // A single EditorController, themed with Theme_AddBusinessCardActivity, is made
                // per inflation, and its Ref is passed to both ModuleSelectListener instances
                // below.
                ref.element = EditorController(activity, R.style.Theme_AddBusinessCardActivity)
                val subMenu2: ConstraintLayout = view.findViewById(R.id.sub_menu_2)
                val moduleSubMenu = subMenu2.findViewById<ConstraintLayout>(R.id.module_sub_menu)
                val filterSubMenu = subMenu2.findViewById<ConstraintLayout>(R.id.filter_sub_menu)
                val title2 = subMenu2.findViewById<TextView>(R.id.title2)
                title2.text = activity.getString(R.string.Main_Guide)

                val settingsOptions = ArrayList<BusinessQrItemModule>()
                // Index 0 is a (-1, null) entry ahead of the 24 colors, giving 25 items.
                // AppUtils.resIdsA must hold at least 24 ids, or the loop throws.
                settingsOptions.add(0, BusinessQrItemModule(-1, null))
                for (index in 0 until 24) {
                    val colorId = AppUtils.resIdsA[index]
                    // This color entry is the only one created with the flag set
                    if (colorId == R.color.pin_color_050a) {
                        settingsOptions.add(BusinessQrItemModule(colorId, null, true))
                    } else {
                        settingsOptions.add(BusinessQrItemModule(colorId, null))
                    }
                }

                val filterOptions = ArrayList<BusinessQrItemModule>()
                // The list holds (-1, null), then (-1, -1), then 11 start and end pairs taken by
                // matching index, for 13 items. Both gradient arrays need at least 11 entries.
                filterOptions.add(0, BusinessQrItemModule(-1, null))
                filterOptions.add(1, BusinessQrItemModule(-1, -1))
                for (index in 0 until 11) {
                    filterOptions.add(
                        BusinessQrItemModule(AppUtils.gradientStartColors[index], AppUtils.gradientEndColors[index]),
                    )
                }

                val settingsAdapter = LayoutItemDelegate(24)
                val filterAdapter = LayoutItemDelegate(23)
                val recyclerModuleOptions = subMenu2.findViewById<RecyclerView>(R.id.recyclerModuleOptions)
                recyclerModuleOptions?.adapter = settingsAdapter
                settingsAdapter.setItems(settingsOptions)
                val recyclerSize = subMenu2.findViewById<RecyclerView>(R.id.recyclerSize)
                recyclerSize?.adapter = filterAdapter
                filterAdapter.setItems(filterOptions)

                // Each listener receives its own list and adapter first and the other panel's list
                // and adapter second, so a selection handler can reach both lists. The second call
                // leaves the final argument at its default.
                settingsAdapter.onBind = app.businesscard.listeners.ModuleSelectListener(
                    activity,
                    settingsOptions,
                    settingsAdapter,
                    filterOptions,
                    filterAdapter,
                    ref,
                    0,
                )
                filterAdapter.onBind = app.businesscard.listeners.ModuleSelectListener(
                    activity,
                    filterOptions,
                    filterAdapter,
                    settingsOptions,
                    settingsAdapter,
                    ref,
                )
            }
            2 -> {
                val subMenu: ConstraintLayout = view.findViewById(R.id.sub_menu)
                val title = subMenu.findViewById<TextView>(R.id.title)
                val separator1 = subMenu.findViewById<View>(R.id.separator1)
                val seekBar = subMenu.findViewById<SeekBar>(R.id.seekBar)
                val seekBarValue = subMenu.findViewById<TextView>(R.id.seekBarValue)
                val lineRatioGroup = subMenu.findViewById<RadioGroup>(R.id.line_ratio_group)

                // Same offset as mode 0: a brightness of 0.0 gives progress 100.
                seekBar.progress = (activity.currentBgModel().brightness + 100.0f).toInt()
                seekBarValue.text = activity.currentBgModel().brightness.toString()
                seekBar.setOnSeekBarChangeListener(
                    app.businesscard.listeners.CardSeekBarListener(lineRatioGroup, seekBarValue, activity, 1),
                )

                lineRatioGroup.setOnCheckedChangeListener(
                    app.businesscard.listeners.RatioCheckListener(
                        seekBar,
                        separator1,
                        activity,
                        seekBarValue,
                        title,
                        1,
                    ),
                )
            }
            3 -> {
                val subMenu3: ConstraintLayout = view.findViewById(R.id.sub_menu_3)
                val backCardButton = subMenu3.findViewById<LinearLayout>(R.id.back_card)
                val cancelOption = subMenu3.findViewById<LinearLayout>(R.id.cancel)

                // The back_card row uses click variant 2, and cancel uses variant 3.
                backCardButton.setOnClickListener(
                    app.businesscard.listeners.BCardEditorClickListener(activity, 2),
                )
                cancelOption.setOnClickListener(
                    app.businesscard.listeners.BCardEditorClickListener(activity, 3),
                )
            }
            else -> {
                val backCardSubMenu: ConstraintLayout = view.findViewById(R.id.back_card_sub_menu)
                val backCardSeekBarValue = backCardSubMenu.findViewById<TextView>(R.id.back_card_seekBar_value)
                val backCardSeekBar = backCardSubMenu.findViewById<SeekBar>(R.id.back_card_seekBar)

                // cardTextModel must be set before this stub inflates, or the !! throws. A text
                // size of 18.6 gives progress 18 and the label "18".
                backCardSeekBar.progress = activity.cardTextModel!!.textSize.toInt()
                backCardSeekBarValue.text = activity.cardTextModel!!.textSize.toInt().toString()
                // SettingsSeekListener variant 2 is attached after the initial values, so setting
                // them does not trigger it.
                backCardSeekBar.setOnSeekBarChangeListener(
                    app.businesscard.listeners.SettingsSeekListener(backCardSeekBarValue, activity, 2),
                )
            }
        }
    }

}
