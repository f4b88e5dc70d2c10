/*
 * Lets the user style a QR code for a given content string, preview it and then save or open it.
 * onCreate reads the content and type from intent extras, inflates the option sheets and binds
 * listeners that change the shared stylingData and call refreshPreview, which redraws
 * styledBitmap. saveBarcode stores the bitmap and a JSON copy of stylingData as a scan record on
 * an IO coroutine when history saving is on, and in either case ends in openViewResult. That
 * method hands content, style and type to ViewQrActivity and finishes this screen.
 * showGradientPickerDialog builds a colour dialog whose listeners share Ref holders for the picked
 * colours and gradient stops.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.style

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.example.colorpicker.Testing.HuePicker
import com.example.colorpicker.Testing.SatValPicker
import com.facebook.appevents.c_2
import com.google.android.material.slider.RangeSlider
import com.google.gson.Gson
import com.hm.admanagerx.isPremium
import com.hm.admanagerx.utility.logEvent
import app.actions.ClickHandler
import app.actions.ItemBindingAdapter
import app.actions.ScanState
import app.database.GenerateData
import app.binding.QrStyleBinding
import app.editor.EditorController
import records.ScanRecordSaver
import app.ui2.PrefsStore
import app.ui2.Throttler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.location.LocationProvider
import storage.BitmapSaver
import app.ui.ActionClickListener
import app.ui.CardTemplates
import app.ui.ColorPickListener2
import app.ui.ColorStyleController
import app.ui.DialogButtonListener
import app.ui.GradientSliderListener
import app.ui.InflateListener
import app.ui.LayoutItemDelegate
import app.ui.PremiumInflateListener
import app.ui.QrStyleListener
import app.ui.StyleClickListener
import app.ui.StyleInflateListener
import app.ui.SwitchLambda
import app.ui.StyleTabListener
import app.ui.StyleToggleListener
import app.ui.ToggleBackgroundClickListener

/**
 * Also implements Parcelable, but writeToParcel and CREATOR carry only barcodeResult, so an
 * instance rebuilt from a parcel has every other field at its default.
 */
class QrStyleActivity() : BaseActivity(), Parcelable {

    var clickThrottle: Throttler? = null

    /**
     * Both are read from the extras "qr_style_obj" and "filter_type" in onCreate; saveBarcode
     * returns early while either is null.
     */
    var barcodeResult: String? = null
    var filterType: String? = null

    /**
     * Holds the last rendered preview; each refreshPreview replaces it, and saveBarcode writes
     * this bitmap to storage.
     */
    var styledBitmap: Bitmap? = null
    var binding: QrStyleBinding? = null

    /**
     * Built in onCreate and bound to rvSavePallete; onActivityResult swaps its item list after a
     * successful return.
     */
    var styleAdapter: ItemBindingAdapter? = null

    /**
     * Never reassigned, so the listeners and this activity all mutate the same instance; it is
     * serialized with Gson on save and passed as an extra to ViewQrActivity.
     */
    val stylingData: QrStylingDataModel? = QrStylingDataModel()

    var currentType = CurrentType.NON

    /**
     * Builds a two-stop gradient as a rounded rectangle. The radius is 12 dp in pixels: at density
     * 2.75 it is 33 px.
     */
    fun makeGradientDrawable(
        orientation: GradientDrawable.Orientation,
        startColor: Int,
        endColor: Int
    ): GradientDrawable {
        return GradientDrawable(
            orientation,
            intArrayOf(startColor, endColor)
        ).apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 12f * resources.displayMetrics.density
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_BACKGROUND -> styleAdapter?.updateItems(
                    CardTemplates.getHighlightedBackgroundStyles()
                )

                REQUEST_CODE_DUAL_ICONS -> styleAdapter?.updateItems(
                    CardTemplates.getDualIconStyles()
                )

                REQUEST_CODE_TOP_ICONS -> styleAdapter?.updateItems(
                    CardTemplates.getDesignTemplateElements()
                )

                REQUEST_CODE_ICONS -> styleAdapter?.updateItems(
                    CardTemplates.getHighlightedTopIconStyles()
                )

                // When c_2.b is non-null, the logo on stylingData is cleared before the preview is
                // redrawn; otherwise only the redraw runs.
                GALLERY_REQUEST_CODE -> {
                    if (c_2.b != null) {
                        stylingData?.logo = null
                    }
                    refreshPreview()
                }
            }
        }
    }

    /**
     * Does not call super, so what back does here depends wholly on AppUtils.handleBackPressed.
     */
    override fun onBackPressed() {
        AppUtils.handleBackPressed(this)
    }

    /**
     * The binding must be set and shown before anything else, because every later step reaches
     * views through it with binding!! or safe calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.setStatusBarColor(this)

        binding = QrStyleBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        logEvent("qr_style_activity")

        clickThrottle = Throttler(1000L)

        // Index 0 holds the entry (-1, null). Then comes one entry per AppUtils.qrColors value,
        // flagged true only for R.color.pin_color_050a. With 20 colours the list holds 21 entries.
        val topIconColors = ArrayList<BusinessQrItemModule>().apply {
            add(0, BusinessQrItemModule(-1, null))
            AppUtils.qrColors.forEach {
                add(BusinessQrItemModule(it, null, it == R.color.pin_color_050a))
            }
        }

        // Index 0 is (-1, null) and index 1 is (-1, -1). Then each firstGradientColors[i] is
        // paired with secondGradientColors[i], so the second list must be at least as long as the
        // first. With 10 pairs the list holds 12 entries.
        val bottomIconColors = ArrayList<BusinessQrItemModule>().apply {
            add(0, BusinessQrItemModule(-1, null))
            add(1, BusinessQrItemModule(-1, -1))
            AppUtils.firstGradientColors.forEachIndexed { index, firstColor ->
                add(BusinessQrItemModule(firstColor, AppUtils.secondGradientColors[index], false))
            }
        }

        // Every sheet stub gets its inflate listener first and is then inflated right away
        val colorClickAction = LayoutItemDelegate(2)
        // Each sheet's LayoutItemDelegate is built with a distinct integer; across the five sheets
        // they are 0 to 5.
        val iconColorClickAction = LayoutItemDelegate(1)
        binding!!.formBottomSheet.setOnInflateListener(
            StyleInflateListener(
                this,
                colorClickAction,
                topIconColors,
                iconColorClickAction,
                bottomIconColors,
                0
            )
        )

        // Inflate failures are printed and skipped so one sheet cannot abort the rest of onCreate;
        // a ViewStub that has already been inflated throws IllegalStateException here.
        try {
            binding!!.formBottomSheet.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val premiumClickAction = LayoutItemDelegate(0)
        binding!!.premiumBottomSheet.setOnInflateListener(
            PremiumInflateListener(premiumClickAction, this, 0)
        )

        try {
            binding!!.premiumBottomSheet.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val designClickAction = LayoutItemDelegate(5)
        // The premium check runs once, at creation, so a change in premium status later does not
        // switch the list this sheet was built with.
        val designElements =
            if (isPremium()) CardTemplates.getDesignTemplateElements() else CardTemplates.getWebsiteCardElements()
        binding!!.designSheet.setOnInflateListener(
            InflateListener(this, designClickAction, designElements, 1)
        )

        try {
            binding!!.designSheet.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val iconsClickAction = LayoutItemDelegate(3)
        // Premium picks the highlighted top-icon list, and others get the highlighted icon list.
        val iconElements =
            if (isPremium()) CardTemplates.getHighlightedTopIconStyles() else CardTemplates.getHighlightedIconStyles()
        binding!!.topIconsSheet.setOnInflateListener(
            InflateListener(this, iconsClickAction, iconElements, 2)
        )

        try {
            binding!!.topIconsSheet.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val bgClickAction = LayoutItemDelegate(4)
        // Premium picks the highlighted backgrounds and others the plain backgrounds, decided once
        // as for the other sheets.
        val bgElements =
            if (isPremium()) CardTemplates.getHighlightedBackgroundStyles() else CardTemplates.getBackgroundStyles()
        binding!!.logoBottomSheet.setOnInflateListener(
            InflateListener(this, bgClickAction, bgElements, 0)
        )

        try {
            binding!!.logoBottomSheet.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // StyleClickListener instances are told apart by their integer, 0 to 6 in this method,
        // each bound to one view.
        binding?.btnSave?.setOnClickListener(StyleClickListener(this, 1))

        // addTab is asked to select a tab only while tabCount is 0, so the first tab added,
        // labelled button_save, is the selected one. The forms_str tab is added unselected.
        binding?.mainBottomSheet?.run {
            val saveDisableTab = tabSave.newTab()
            saveDisableTab.text = getString(R.string.button_save)
            tabSave.addTab(saveDisableTab, tabSave.tabCount == 0)

            val saveTab = tabSave.newTab()
            saveTab.text = getString(R.string.forms_str)
            tabSave.addTab(saveTab, tabSave.tabCount == 0)
        }

        // Registered after both tabs exist, so the initial selection made by addTab is not
        // delivered to this listener.
        binding?.mainBottomSheet?.tabSave?.addOnTabSelectedListener(
            StyleTabListener(
                this,
                0
            )
        )

        // Both extras must be present: the as String casts throw in onCreate when either is
        // missing.
        intent.also {
            barcodeResult = it?.getStringExtra("qr_style_obj") as String
            filterType = it?.getStringExtra("filter_type") as String
        }

        // First render uses the default stylingData; 1000 is passed through to drawStyledQr, as in
        // refreshPreview.
        barcodeResult?.let {
            styledBitmap = com.bumptech.glide.d_2.drawStyledQr(this@QrStyleActivity, it, stylingData, 1000)

            binding?.barcodeImg?.setImageBitmap(styledBitmap)
        }

        this@QrStyleActivity.binding?.mainBottomSheet?.ldSwitchContainer?.setOnClickListener(
            StyleClickListener(
                this,
                2
            )
        )

        this@QrStyleActivity.binding?.mainBottomSheet?.lightSwitchContainer?.setOnClickListener(
            StyleClickListener(
                this,
                3
            )
        )

        // The corner slider and the logo slider share QrStyleListener, told apart by 1 and 2; the
        // bottom navigation uses 0.
        this@QrStyleActivity.binding?.mainBottomSheet?.cornerRadiusSlider?.setListener(
            QrStyleListener(
                this,
                1
            )
        )

        this@QrStyleActivity.binding?.mainBottomSheet?.logoImageSlider?.setListener(
            QrStyleListener(
                this,
                2
            )
        )

        binding?.deleteLogoLayout?.logoImageBackground?.setOnClickListener(
            StyleClickListener(
                this,
                4
            )
        )

        this@QrStyleActivity.binding?.deleteLogoLayout?.deleteLogoTV?.text =
            getString(R.string.delete_logo)

        this@QrStyleActivity.binding?.deleteLogoLayout?.removeLogoImageView?.setOnClickListener(
            StyleClickListener(
                this,
                5
            )
        )

        // The logo image starts hidden.
        this@QrStyleActivity.binding?.deleteLogoLayout?.logoImageView?.let {
            AppUtils.hideView(
                it
            )
        }

        binding?.mainBottomSheet?.saveTheChanges?.setOnClickListener(
            StyleClickListener(
                this,
                6
            )
        )

        binding?.loader?.setOnClickListener(ClickHandler(4))

        binding?.mainBottomSheet?.cancelChanges?.setOnClickListener(
            StyleClickListener(
                this,
                0
            )
        )

        // Item clicks on the adapter are forwarded to a fresh SwitchLambda (mode 0), invoked with
        // the clicked item.
        styleAdapter = ItemBindingAdapter(4).apply {
            clickListener = { SwitchLambda(this@QrStyleActivity, 0).invoke(it) }
        }

        binding?.mainBottomSheet?.rvSavePallete?.adapter = styleAdapter

        // One QrColorItemModule is built per string of R.array.allColors, in array order.
        val savedColors = resources.getStringArray(R.array.allColors)
        val savedColorsList = mutableListOf<QrColorItemModule>()

        for (i in savedColors) {
            savedColorsList.add(QrColorItemModule(i))
        }

        binding?.mainBottomSheet?.bottomNav?.setOnNavigationItemSelectedListener(QrStyleListener(
            this,
            0
        )
        )
    }

    /**
     * Clears c_2.b when this screen is destroyed, so the next instance starts with it null.
     */
    override fun onDestroy() {
        super.onDestroy()
        c_2.b = null
    }

    companion object {
        /**
         * onActivityResult matches on these codes, so they must stay distinct from each other.
         */
        private const val GALLERY_REQUEST_CODE = 1220
        private const val REQUEST_CODE_BACKGROUND = 1001
        private const val REQUEST_CODE_DUAL_ICONS = 1002
        private const val REQUEST_CODE_TOP_ICONS = 1003
        private const val REQUEST_CODE_ICONS = 1004

        /**
         * Returns null for null, empty or blank input and for any string Color.parseColor rejects.
         * "#FF0000" gives 0xFFFF0000 (-65536), and "xyz" gives null.
         */
        fun parseHexColor(hex: String?): Int? = try {
            if (hex.isNullOrBlank().not()) Color.parseColor(hex)
            else null
        } catch (e: IllegalArgumentException) {
            null
        }

        /**
         * Masks off alpha and prints six upper-case hex digits. 0xFF3366CC gives "#3366CC" and -1
         * gives "#FFFFFF". Alpha is lost, so parsing the result back yields an opaque colour.
         */
        fun formatHexColor(value: Int): String =
            "#%06X".format(value and 0xFFFFFF)

        @JvmField
        val CREATOR: Parcelable.Creator<QrStyleActivity> =
            object : Parcelable.Creator<QrStyleActivity> {
                // Reads the single string that writeToParcel wrote; nothing else is restored.
                override fun createFromParcel(parcel: Parcel): QrStyleActivity {
                    return QrStyleActivity().apply {
                        barcodeResult = parcel.readString()
                    }
                }

                override fun newArray(size: Int): Array<QrStyleActivity?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * The location is read before the null check and is stored only on the history path. On the
     * early return the loader is hidden so the screen does not stay blocked.
     */
    fun saveBarcode() {
        val currentLat = LocationProvider.getLatitude()
        val currentLong = LocationProvider.getLongitude()

        if (barcodeResult == null || filterType == null || styledBitmap == null) {
            binding?.loader?.let { AppUtils.hideView(it) }
            return
        }

        // When history is off, the else branch opens the result without writing any record.
        if (PrefsStore.getInstance(this@QrStyleActivity).getBoolean("saveHistory")) {
            var codeContentId: String? = null
            var codeId: Int? = 0

            // Existing entry is only looked up when duplicate scans are not kept apart
            if (!PrefsStore.getInstance(this@QrStyleActivity).getBoolean("duplicate_scanning")) {
                codeContentId =
                    ScanDatabase.getInstance(this@QrStyleActivity).scanDataDao().getCodeContentId(barcodeResult)
                codeId = ScanDatabase.getInstance(this@QrStyleActivity)
                    .scanDataDao().getCodeId(barcodeResult)
            }

            // The timestamp is taken once so the stored millisecond string and the formatted time
            // describe the same instant.
            val selectedDate = System.currentTimeMillis()

            // File and database writes run on the IO dispatcher. The bitmap is saved first so its
            // path can go into the record built from it.
            CoroutineScope(Dispatchers.IO).launch {
                val qrImage = BitmapSaver.saveBitmap(this@QrStyleActivity, styledBitmap) ?: ""
                val generateData = GenerateData(
                    barcodeResult!!,
                    filterType,
                    qrImage,
                    selectedDate.toString(),
                    AppUtils.timeFormat.format(selectedDate),
                    codeContentId,
                    codeId,
                    Gson().toJson(stylingData),
                    currentLat,
                    currentLong
                )

                // The row id returned by insertScan is narrowed to Int and stored as uid. The
                // duplicate flag is read again here and passed through.
                generateData.uid = ScanRecordSaver.insertScan(
                        ScanDatabase.getInstance(this@QrStyleActivity).scanDataDao(),
                        this@QrStyleActivity,
                        generateData,
                        PrefsStore.getInstance(this@QrStyleActivity).getBoolean("duplicate_scanning")
                    ).toInt()

                // The record is published to c_2.a and ScanState.currentItem is cleared before
                // navigation, so the next screen finds them set.
                c_2.a = generateData
                ScanState.currentItem = null

                // View changes and starting an activity must happen on the main thread, so the
                // switch comes before hiding the loader and opening the result.
                withContext(Dispatchers.Main) {
                    binding?.loader?.let {
                        AppUtils.hideView(
                            it
                        )
                    }

                    openViewResult()
                }
            }
        } else {
            // stylingData is a never-null val, so this always opens the result; the loader is
            // hidden after the activity has been started.
            stylingData?.let { openViewResult() }
            binding?.loader?.let { AppUtils.hideView(it) }
        }
    }

    /**
     * Does nothing while barcodeResult is null. Otherwise it redraws from the current stylingData
     * and replaces both styledBitmap and the shown image.
     */
    fun refreshPreview() {
        barcodeResult?.let {
            styledBitmap = com.bumptech.glide.d_2.drawStyledQr(this@QrStyleActivity, it, stylingData, 1000)

            binding?.barcodeImg?.setImageBitmap(styledBitmap)
        }
    }

    /**
     * true tints the save icon with colorPrimary and false with unselectedColor.
     */
    fun updateSaveIconTint(enabled: Boolean) {
        if (enabled) {
            binding?.mainBottomSheet?.run {
                AppUtils.setTint(
                    saveTheChanges,
                    R.color.colorPrimary
                )
            }
        } else {
            binding?.mainBottomSheet?.run {
                AppUtils.setTint(
                    saveTheChanges,
                    R.color.unselectedColor
                )
            }
        }
    }

    /**
     * Each call inflates a new view and dialog. The picked colours, the stops and the mode flags
     * live in Ref holders shared by every listener built below, so a change made by one listener
     * is seen by the others. isTopIcon sets the starting tab.
     */
    fun showGradientPickerDialog(isTopIcon: Boolean) {

        val confirmColorChange =
            EditorController(this@QrStyleActivity, R.style.CustomDialogTheme)
        val v = LayoutInflater.from(this@QrStyleActivity).inflate(R.layout.dialog_pick_color, null)
        val styleEqualsAppIcon: ImageView = v.findViewById(R.id.styleEqualsAppIcon)

        val styleTabs: TextView = v.findViewById(R.id.styleTabs)
        val styleSolidBg: TextView = v.findViewById(R.id.styleSolidBg)

        val gradientPaletteLL: FrameLayout = v.findViewById(R.id.gradientPaletteLL)
        val isTopGradient = Ref.BooleanRef().apply { element = isTopIcon }
        styleTabs.isClickable = true
        styleSolidBg.isClickable = true

        // Starts true and is shared by both palette click listeners and the colour controller.
        val adjustBg = Ref.BooleanRef().apply { element = true }

        // Shared with the listeners below, which update them as the user picks colours
        val firstColorAfterGradient = Ref.ObjectRef<String?>()
        val secondColorAfterGradient = Ref.ObjectRef<String?>()

        // The stops default to the full range: start 0.0 and end 1.0.
        val startPer = Ref.FloatRef()
        val endPer = Ref.FloatRef().apply { element = 1.0f }

        val firstGradPalID: ConstraintLayout = v.findViewById(R.id.firstGradPalID)
        val secondGradPalID: ConstraintLayout = v.findViewById(R.id.secondGradPalID)

        firstGradPalID.isClickable = true
        secondGradPalID.isClickable = true

        val gradientSlider: RangeSlider = v.findViewById(R.id.gradientSlider)

        val backgroundView =
            v.findViewById<View>(R.id.backgroundView)

        gradientSlider.setCustomThumbDrawablesForValues(
            ContextCompat.getDrawable(this@QrStyleActivity, R.drawable.circle)!!,
            ContextCompat.getDrawable(this@QrStyleActivity, R.drawable.circle)!!
        )

        // The slider shows [0, 1] until the stored colours, if any, replace it below.
        gradientSlider.values = listOf(startPer.element, endPer.element)

        // Default preview gradient, white to black, shown when no stored pair applies.
        backgroundView.background = makeGradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            ContextCompat.getColor(this@QrStyleActivity, R.color.white),
            ContextCompat.getColor(this@QrStyleActivity, R.color.black)
        )

        gradientSlider.addOnChangeListener(
            GradientSliderListener(
                startPer,
                endPer,
                firstColorAfterGradient,
                secondColorAfterGradient,
                this@QrStyleActivity,
                0
            )
        )

        val colourPicker = v.findViewById<SatValPicker>(R.id.colourPicker)
        val hueSlider = v.findViewById<HuePicker>(R.id.hueSlider)

        val tvFirstColor = v.findViewById<TextView>(R.id.tvFirstColor)
        val tvSecondColor = v.findViewById<TextView>(R.id.tvSecondColor)

        val btnFirstColour = v.findViewById<ImageView>(R.id.btnFirstColour)
        val btnSecondColour = v.findViewById<ImageView>(R.id.btnSecondColour)

        // Seeds the dialog only when both colours are set and neither is -1. For a firstColor of
        // 0xFF00FF00 the hue is 120, so both pickers start at 120. The hex labels come from
        // formatHexColor and the slider from the stored stops.
        if (stylingData?.firstColor != null && stylingData?.secondColor != null && stylingData?.firstColor != -1 && stylingData?.secondColor != -1) {

            val hsv = FloatArray(3)
            Color.colorToHSV(stylingData?.firstColor!!, hsv)
            colourPicker.updateHue(hsv[0])
            hueSlider.setProgress(hsv[0].toInt())

            firstColorAfterGradient.element = formatHexColor(stylingData?.firstColor!!)
            secondColorAfterGradient.element = formatHexColor(stylingData?.secondColor!!)
            backgroundView.background = makeGradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                stylingData?.firstColor!!,
                stylingData?.secondColor!!
            )

            gradientSlider.values =
                listOf(
                    stylingData?.startGradientPos,
                    stylingData?.endGradientPos
                )
        }

        // The two palette listeners mirror each other: each gets its own view, then the other one,
        // with index 0 or 1.
        firstGradPalID.setOnClickListener(
            ToggleBackgroundClickListener(
                adjustBg,
                firstGradPalID,
                this@QrStyleActivity,
                secondGradPalID,
                0
            )
        )

        secondGradPalID.setOnClickListener(
            ToggleBackgroundClickListener(
                adjustBg,
                secondGradPalID,
                this@QrStyleActivity,
                firstGradPalID,
                1
            )
        )

        // Each colour button listener gets its own hex label and index 0 or 1.
        btnFirstColour?.setOnClickListener(
            ActionClickListener(
                tvFirstColor,
                this@QrStyleActivity,
                0
            )
        )

        btnSecondColour?.setOnClickListener(
            ActionClickListener(
                tvSecondColor,
                this@QrStyleActivity,
                1
            )
        )

        // Both type toggles share isTopGradient and the same views, so the gradient palette and
        // the second palette can be switched together.
        styleTabs.setOnClickListener(
            ActionClickListener(
                isTopGradient,
                styleTabs,
                this@QrStyleActivity,
                styleSolidBg,
                gradientPaletteLL,
                secondGradPalID
            )
        )

        styleSolidBg.setOnClickListener(
            StyleToggleListener(
                isTopGradient,
                styleTabs,
                this@QrStyleActivity,
                styleSolidBg,
                gradientPaletteLL,
                secondGradPalID,
                firstGradPalID,
                0
            )
        )

        // performClick runs the listener bound above at once, so the dialog opens in the state
        // isTopIcon asks for; it must come after both listeners are set.
        if (isTopIcon) {
            styleTabs.performClick()
        } else {
            styleSolidBg.performClick()
        }

        // Hue changes are forwarded to the saturation/value picker.
        hueSlider.setOnHuePickedListener(ColorPickListener2(colourPicker, 0))

        // The controller gets the dialog, the activity, the shared Refs and the label and preview
        // views, so a colour selection can reach all of them.
        colourPicker?.setOnColorSelectedListener(
            ColorStyleController(0).also { controller ->
                controller.hueAnimA = confirmColorChange
                controller.hueAnimB = this@QrStyleActivity
                controller.satAnimA = adjustBg
                controller.topLeftRadius = firstColorAfterGradient
                controller.topRightRadius = secondColorAfterGradient
                controller.bottomLeftRadius = colourPicker
                controller.bottomRightRadius = tvFirstColor
                controller.satAnimB = isTopGradient
                controller.firstStop = tvSecondColor
                controller.secondStop = backgroundView
                controller.startGradientPos = startPer
                controller.endGradientPos = endPer
            }
        )

        // The icon's click is routed to DialogButtonListener with this dialog.
        styleEqualsAppIcon.setOnClickListener(DialogButtonListener(confirmColorChange, 0))

        // The content view is set only after every listener is bound, and then the dialog is
        // shown.
        confirmColorChange.setContentView(v)
        confirmColorChange.show()
    }

    /**
     * The extras carry the content, the shared stylingData and the type. finish removes this
     * screen, so back from ViewQrActivity does not come back here.
     */
    fun openViewResult() {
        val intent = Intent(this@QrStyleActivity, ViewQrActivity::class.java).apply {
            putExtra("barcode_result", barcodeResult)
            putExtra("barcode_object", stylingData)
            putExtra("barcode_type", filterType)
        }

        intent.action = "show_ad"
        startActivity(intent)
        finish()
    }

    /**
     * Writes only barcodeResult; createFromParcel must read the same fields in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(barcodeResult)
    }

    override fun describeContents(): Int {
        return 0
    }
}
