/*
 * Shows one scanned or generated code result: it draws the code's image, fills a table with the
 * parsed fields and offers share, save, note, edit, print and delete actions. onCreate reads the
 * launching intent to pick the image source: a bitmap from the export folder, a stored history
 * image, a styled QR from d_2.drawStyledQr, or a plain barcode from BarcodeImageGenerator. It also
 * turns shared plain text or a shared vCard stream into a new QR code that saveToDb records. The
 * fields bitmap, resultValue, barcodeType, isFromScan and isFromHistory are state that the print,
 * gallery-save, note and back-press paths read later, so onCreate has to set them before those
 * actions run. onActivityResult redraws the image and the table when an edit screen returns, and
 * addCaptionToBitmap adds text below an image for printing and gallery saves.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import app.actions.ClickHandler
import app.actions.ItemBindingAdapter
import app.actions.PermissionCallback
import app.actions.ResultDefaultAction
import app.actions.ScanActionTask
import app.actions.ScanResultHelper
import app.actions.ScanState
import app.actions.ScanTaskDispatcher
import app.actions.ViewQrAction
import app.actions.ViewQrClickListener
import app.database.GenerateData
import app.database.ScanQuery
import app.binding.ShimmerListBinding
import app.ui2.PrefsStore
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.StrictMode
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log
import android.util.TypedValue
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.print.PrintHelper
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.bumptech.glide.d_2
import com.facebook.appevents.c_2
import com.google.gson.GsonBuilder
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.client.result.ResultParser
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.isAppOpenAdShow
import com.hm.admanagerx.utility.logEvent
import com.hm.admanagerx.R as AdsR
import java.io.File
import barcode.BarcodeImageGenerator
import records.ScanRecordSaver
import app.main.handlers.AppState
import storage.SerializerLookup
import app.qr.listeners.BarcodeDefaults
import app.location.LocationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewQrActivity : BaseActivity() {
    /**
     * Set from the "is_from_scan_intent" extra. When back press does not show the rating dialog
     * and this is true, the activity simply finishes instead of opening MainActivity.
     */
    var isFromScanIntent: Boolean = false
    var database: ScanDatabase? = null
    /**
     * Set from the "result_code_type" extra. When isFromScan is true, saveImgToGallery checks this
     * value with isSupportedFormat instead of the caption text.
     */
    var codeType: String? = null
    /**
     * Only requestStoragePermission uses this array, and only below Android R.
     */
    val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    var adapter: ItemBindingAdapter? = null
    /**
     * Filled with the action entries in onCreate and then handed to the adapter as its items.
     */
    var menuItems: ArrayList<ScanResultItemModule>? = ArrayList()

    var binding: ShimmerListBinding? = null
    /**
     * Captured in attachBaseContext. printResult builds its PrintHelper from this context, so
     * nothing is printed while it is null.
     */
    var attachedContext: Context? = null
    /**
     * Raw code text from the "barcode_result" extra. It is non-null only when the activity was
     * opened to show an existing code.
     */
    var barcodeResult: String? = null
    /**
     * The text that saveToDb stores and that the table rows show. Shared text or contact data
     * replaces it in onCreate.
     */
    var resultValue: String? = null
    /**
     * The type label stored with a saved record and shown in the caption. It comes from the
     * "barcode_type" extra or is chosen for shared content.
     */
    var barcodeType: String? = null
    var displayText: String? = null
    /**
     * The image currently on screen. Print, gallery save and both database paths read it, and
     * onActivityResult replaces it after an edit.
     */
    var bitmap: Bitmap? = null
    /**
     * True only after shared text or a shared contact has been turned into a QR code. It picks
     * which logEvent call records the screen view.
     */
    var handled = false
    /**
     * Read from the "result_history" extra. It is reset to false once a stored image is loaded, so
     * the duplicate count below still runs. It is set to true after shared content is saved, and
     * saveToDb reads it again inside its coroutine.
     */
    var isFromHistory = false
    /**
     * Read from the "is_from_scan" extra. When true, back press uses the default behaviour, the
     * top bar shows the done icon, and notes come from ScanState.currentItem instead of c_2.a.
     */
    var isFromScan = false

    override fun attachBaseContext(newBase: Context) {
        this.attachedContext = newBase
        super.attachBaseContext(newBase)

    }

    /**
     * Returns true when the format matches an entry in either list, the constant-style names or
     * the display names. For example, "Code 128" matches through the second list, while "QR_CODE"
     * or null matches neither and gives false. saveImgToGallery adds the code text under the image
     * only for formats that pass this check.
     */
    fun isSupportedFormat(format: String?): Boolean {
        val allowedCodes = listOf(
            "PRODUCT",
            "ISBN",
            "EAN_8",
            "EAN_13",
            "UPC_E",
            "UPC_A",
            "ITF",
            "CODABAR",
            "CODE39",
            "CODE93",
            "CODE128",
            "DATAMATRIX",
            "AZTEC",
            "PDF417"
        )

        val allowedNames = listOf(
            "Product",
            "ISBN",
            "EAN 8",
            "EAN 13",
            "UPC E",
            "UPC A",
            "ITF",
            "Codabar",
            "Code 39",
            "Code 93",
            "Code 128",
            "Data Matrix",
            "Aztec",
            "PDF 417"
        )

        return allowedCodes.contains(format) || allowedNames.contains(format)
    }

    /**
     * Only request code 110 with RESULT_OK and a true "isEdited" extra changes anything. The image
     * is then rebuilt from the record held in c_2.a, and the field table is parsed again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 110) {
            if (resultCode == RESULT_OK) {
                // Check if data and isEdited flag exist
                val isEdited = data?.getBooleanExtra("isEdited", false) == true
                if (isEdited) {
                    // When c_2.a is null, no new image is made, but the code below still shows the
                    // current bitmap and refreshes the table.
                    val qrStyle = c_2.a

                    if (qrStyle != null) {
                        val gson = GsonBuilder().serializeNulls().create()
                        // The stored qrStyle JSON is parsed into the styling model. When it parses
                        // to null, the code is drawn as a plain barcode in the else branch
                        // instead.
                        val qrCodeObject: QrStylingDataModel? = gson.fromJson(
                            qrStyle.qrStyle,
                            QrStylingDataModel::class.java
                        )
                        if (qrCodeObject != null) {
                            bitmap = run {
                                d_2.drawStyledQr(
                                    this,
                                    qrStyle.scannedCode,
                                    qrCodeObject,
                                    1000
                                )
                            }
                        } else {
                            // classifyBarcodeType gives a display name, and this when turns it
                            // into a format-name string for formatFromName. For example, "EAN 13"
                            // becomes "EAN_13", and any name not listed falls back to "QR".
                            val formatted = AppUtils.classifyBarcodeType(qrStyle.scannedType)
                            val formatName = when (formatted) {
                                "Product" -> "PRODUCT"
                                "ISBN" -> "ISBN"
                                "EAN 8" -> "EAN_8"
                                "EAN 13" -> "EAN_13"
                                "UPC E" -> "UPC_E"
                                "UPC A" -> "UPC_A"
                                "ITF" -> "ITF"
                                "Codabar" -> "CODEBAR"
                                "Code 39" -> "CODE_39"
                                "Code 93" -> "CODE_93"
                                "Code 128" -> "CODE_128"
                                "PDF 417" -> "PDF417"
                                "Aztec" -> "AZTEC"
                                "Data Matrix" -> "DATA_MATRIX"
                                else -> "QR"
                            }
                            // Square 2D formats are drawn at 1000x1000. Linear formats are drawn
                            // at 500x200, so the bars keep a wide shape.
                            bitmap = when (formatName) {
                                "AZTEC", "DATA_MATRIX", "QR" -> {
                                    BarcodeImageGenerator.createBarcode(
                                        this,
                                        qrStyle.scannedCode,
                                        AppUtils.formatFromName(formatName),
                                        1000,
                                        1000
                                    )
                                }
                                else -> {
                                    BarcodeImageGenerator.createBarcode(
                                        this,
                                        qrStyle.scannedCode,
                                        AppUtils.formatFromName(formatName),
                                        500,
                                        200
                                    )
                                }

                            }

                        }
                        // The new image file is written and the generate record updated on the IO
                        // dispatcher, off the main thread. If saveImage returns null,
                        // generateImgPath is stored as an empty string.
                        CoroutineScope(Dispatchers.IO).launch {
                            qrStyle.generateImgPath =
                                SerializerLookup.saveImage(this@ViewQrActivity, bitmap) ?: ""
                            val db = ScanDatabase.getInstance(this@ViewQrActivity)
                            db?.scanDataDao()?.countMatchingGenerate(qrStyle)
                        }
                    }
                    // Runs whenever the edit result was accepted, even when no new bitmap was
                    // built above.
                    binding?.iconImage?.setImageBitmap(bitmap)
                    // The scanned code is parsed again with ZXing's ResultParser to get typed
                    // fields. The values are also kept in BarcodeDefaults.defaultValue, which is
                    // the same source onCreate uses to fill the table.
                    val parsedResult = ResultParser.parseResult(Result(c_2.a?.scannedCode, null, null, null))
                    val data = ScanResultHelper.toFormattedValues(this@ViewQrActivity, parsedResult)
                    BarcodeDefaults.defaultValue = data
                    val barcodeFormattedValues = data
                    ScanResultHelper.populateFormattedValues(
                        this@ViewQrActivity,
                        binding?.tableLayout,
                        barcodeFormattedValues,
                        BarcodeDefaults.index,
                        true
                    )

                }
            }
        }

    }

    /**
     * Scan-started screens use the default back behaviour. Otherwise the screen leaves only if the
     * exit dialog is turned off in prefs or the splash has been shown; if not, the rating dialog
     * appears with action 1.
     */
    override fun onBackPressed() {
        if (!isFromScan) {
            if (PrefsStore.getInstance(this@ViewQrActivity)
                    .getBoolean("noShowExitDialog_new") || AppState.splashShown
            ) {
                if (isFromScanIntent) {
                    finish()
                } else {
                    // CLEAR_TOP together with SINGLE_TOP reuses a MainActivity already in the task
                    // and removes the activities above it, this one included.
                    val intent = Intent(this, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                }
            } else {
                AppUtils.showRatingDialog(this@ViewQrActivity, ViewQrAction(this@ViewQrActivity, 1), true)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppUtils.updateStatusBar(this)

        // A VM policy built with no detections replaces the current one, so no StrictMode VM
        // checks apply to later calls such as sharing file Uris.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())


        // The layout must be inflated and set before any binding view is touched below. Every
        // later UI step goes through the nullable binding field.
        val binding2 = ShimmerListBinding.inflate(
            layoutInflater
            , null, false)
        binding = binding2
        setContentView(binding2.root)

        AppUtils.markOldUser(this@ViewQrActivity)
        AppUtils.setupActivity(this)
        database = ScanDatabase.getInstance(this)

        // If an image exists in the export folder, it is shown with the shimmer started around it.
        // Otherwise the shimmer area is hidden until a later branch shows it.
        val bitmapFromExportFolder =
            AppUtils.loadBitmap(this, AppUtils.exportFolderName)
        bitmap = bitmapFromExportFolder
        if (bitmap != null) {
            binding?.let { AppUtils.showView(it.shimmerLayout) }
            binding?.iconImage?.setImageBitmap(bitmap)
            binding?.shimmerLayout?.startShimmer()
        } else {
            binding?.let { AppUtils.setViewGone(it.shimmerLayout) }
        }
        adapter = ItemBindingAdapter(3)

            // The table is filled from AppState first. The BarcodeDefaults values and the
            // shared-content branches further down can add more rows.
            AppState.barcodeFormattedValues?.let {
                ScanResultHelper.populateTypedRows(this, binding?.tableLayout, it, AppState.index, true)
            }





        // The caption, subtitle, code type and origin flags come from the intent extras. The icons
        // and listeners that follow depend on isFromScan.
        if (intent != null) {
            val typeName = intent.getStringExtra("result_type_tv")
            typeName?.let {
                binding?.captionText?.text = it
            }

            val valueName = intent.getStringExtra("result_data_tv")
            valueName?.let {
                binding?.subtitleText?.text = it
            }

            val codeType2=intent.getStringExtra("result_code_type")
            codeType2?.let {
                codeType=it
            }

            isFromScan = intent.getBooleanExtra("is_from_scan", false)
            isFromScanIntent = intent.getBooleanExtra("is_from_scan_intent", false)

            // A "URL" caption turns the subtitle into an underlined, clickable link that uses the
            // subtitle's own text.
            if (binding?.captionText?.text == "URL") {
                AppUtils.setUnderlinedClickListener(
                    this@ViewQrActivity,
                    binding?.subtitleText,
                    binding?.subtitleText?.text.toString()
                )
            }
            (binding?.includedBinding?.iconView as AppCompatImageView?)?.setOnClickListener(
                ViewQrClickListener(
                    this@ViewQrActivity,
                    3
                )
            )


            // Screens not opened from a scan show contentFrame. Scan-opened screens instead show
            // actionView with the done drawable and listener 6.
            if (!isFromScan) {
                (binding?.includedBinding?.contentFrame as AppCompatImageView?)?.let {
                    AppUtils.showView(it)
                    it.setOnClickListener(
                        ViewQrClickListener(
                            this@ViewQrActivity,
                            5
                        )
                    )
                }
            } else {
                (binding?.includedBinding?.actionView as AppCompatImageView?)?.let {
                    AppUtils.showView(it)
                    it.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@ViewQrActivity,
                            R.drawable.done_img
                        )
                    )
                    AppUtils.tintImage(it, R.color.regular_scanner_color)
                    it.setOnClickListener(ViewQrClickListener(this@ViewQrActivity, 6))
                }
            }

            (binding?.includedBinding?.inputField as AppCompatImageView?)?.let {
                AppUtils.setViewGone(it)
                it.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@ViewQrActivity,
                        R.drawable.edit
                    )
                )
                AppUtils.tintImage(it, R.color.regular_scanner_color)
                it.setOnClickListener(ViewQrClickListener(this@ViewQrActivity, 7))
            }
            // Shows or hides the note for the current record. It is called again after the menu is
            // built so the note is also set when there is no intent.
            refreshDisplayText()

        }


        // Share, save, note, print and delete are always present. Edit appears only when history
        // saving is turned on.
        val list = ArrayList<ScanResultItemModule>()
        list.add(
            ScanResultItemModule(
                AdsR.drawable.share, getString(R.string.result_action_share), "share", null,
                ViewQrAction(this@ViewQrActivity, 2)
            )
        )
        list.add(
            ScanResultItemModule(
                AdsR.drawable.save, getString(R.string.result_action_save), "save", null,
                ViewQrAction(this@ViewQrActivity, 6)
            )
        )
        list.add(
            ScanResultItemModule(
                AdsR.drawable.note, getString(R.string.result_action_note), "note", null,
                ViewQrAction(this@ViewQrActivity, 4)
            )
        )
        // Edit is offered only when history is saved, since without saveHistory no record is
        // written.
        if (PrefsStore.getInstance(this).getBoolean("saveHistory")) {
            list.add(
                ScanResultItemModule(
                    AdsR.drawable.edit, getString(R.string.result_action_edit), "edit", null,
                    ViewQrAction(this@ViewQrActivity, 5)
                )
            )
        }
        list.add(
            ScanResultItemModule(
                AdsR.drawable.print, getString(R.string.result_action_print), "print", null,
                ViewQrAction(this@ViewQrActivity, 3)
            )
        )
        list.add(
            ScanResultItemModule(
                AdsR.drawable.delete, getString(R.string.delete), "delete", null,
                ViewQrAction(this@ViewQrActivity, 0)
            )
        )
        // The order of this list is the order of the menu entries. Each entry's action is the one its
        // icon and word name: action 6 saves the image, action 3 prints, action 0 asks before deleting.
        menuItems = list

        // The adapter gets its items and ScanTaskDispatcher(1) as click listener. The full refresh
        // then draws the menu entries.
        binding?.recyclerList?.adapter=adapter
        adapter?.items=menuItems ?: ArrayList()

        adapter?.clickListener=ScanTaskDispatcher(1)

        adapter?.notifyDataSetChanged()


        // An intent action of "show_ad" shows the result interstitial first. Its completion block
        // runs ResultDefaultAction(6).
        if (intent != null) {
            val pendingAction=intent.action
            if (pendingAction!=null && pendingAction=="show_ad") {
                AdsManagerX.showInterAd(
                    this@ViewQrActivity,
                    AdConfigManager.INTER_AD_RESULT,
                    funBlock = { ResultDefaultAction(6).invoke() }
                )
            }
        }
        refreshDisplayText()
        binding?.containerLayout?.setOnClickListener(
            ViewQrClickListener(
                this@ViewQrActivity,
                0
            )
        )
        binding?.loadingLayout?.setOnClickListener(
            ViewQrClickListener(
                this@ViewQrActivity,
                1
            )
        )
        binding?.emptyLayout?.setOnClickListener(ClickHandler(3))
        binding?.includedBinding?.titleText?.text = getString(R.string.scan_result)

        // Values left in BarcodeDefaults, for example by onActivityResult, are added to the table
        // with their stored index.
        BarcodeDefaults.defaultValue?.let {
            ScanResultHelper.populateFormattedValues(
                this,
                binding?.tableLayout,
                it,
                BarcodeDefaults.index,
                true
            )
        }

        // Whether a styling model is present decides between the styled-QR branch and the
        // plain-barcode branch below.
        val qrObject = intent?.getSerializableExtra("barcode_object") as QrStylingDataModel?
        barcodeResult = intent?.getStringExtra("barcode_result")
        isFromHistory = intent?.getBooleanExtra("result_history", false) ?: false
        val imagepath =
            intent?.getStringExtra("custom_qr")
        // A missing type becomes "", so formatFromName always gets a non-null name.
        var barcodeTypeEx = intent?.getStringExtra("barcode_type")

        if (barcodeTypeEx != null) {
            barcodeType = barcodeTypeEx
            binding?.let { AppUtils.showView(it.iconImage) }

            // The title text is shown only for the "Website" type, compared without regard to
            // case.
            if (barcodeType.equals("Website", ignoreCase = true)) {
                binding?.let { AppUtils.showView(it.titleText) }
            } else {
                binding?.let { AppUtils.setViewGone(it.titleText) }
            }

            // moduleForType gives the string resource for the caption and the icon resource for
            // the arrow image.
            val module = ScanResultHelper.moduleForType(this, barcodeTypeEx)

            binding?.captionText?.text = getString(module.type)
            binding?.arrowImage?.setImageResource(module.icon)
        } else {
            barcodeTypeEx = ""
        }


        binding?.titleText?.setOnClickListener(ViewQrClickListener(this@ViewQrActivity, 2))


        // With both a code and a style, a history entry that has an image path loads that stored
        // file. Any other case redraws the styled QR at size 1000.
        if (barcodeResult != null && qrObject != null) {
            binding?.captionText?.text = barcodeType
            resultValue = barcodeResult
            val qrCodeBitmap: Bitmap? = if (isFromHistory && !imagepath.isNullOrEmpty()) {
                // Only the file name of the stored path is passed, so the image must be in the
                // folder that AppUtils.loadBitmap reads from.
                val imgfile = File(imagepath)
                isFromHistory = false
                AppUtils.loadBitmap(
                    this, imgfile.name
                )
            } else {
                d_2.drawStyledQr(
                    this,
                    barcodeResult!!,
                    qrObject,
                    1000
                )
            }
            bitmap = qrCodeBitmap
            binding?.let {
                AppUtils.showView(it.shimmerLayout)
                it.shimmerLayout.startShimmer()
                it.iconImage.setImageBitmap(qrCodeBitmap)
            }
        } else if (barcodeResult != null) {
            // Any exception while loading or drawing replaces the image with the no_image
            // drawable. resultValue is still set after the catch.
            try {
                val qrCodeBitmap: Bitmap? =
                    if (isFromHistory && !imagepath.isNullOrEmpty()) {
                        val imgfile = File(imagepath)
                        isFromHistory = false
                        AppUtils.loadBitmap(
                            this, imgfile.name
                        )
                    } else {
                        // Only AZTEC and DATA_MATRIX are drawn square here. Every other name,
                        // including "", gets the 500x200 linear size.
                        if (barcodeTypeEx == "AZTEC" || barcodeTypeEx == "DATA_MATRIX") {
                            BarcodeImageGenerator.createBarcode(
                                this,
                                barcodeResult!!,
                                AppUtils.formatFromName(barcodeTypeEx),
                                1000,
                                1000
                            )
                        } else {
                            BarcodeImageGenerator.createBarcode(
                                this,
                                barcodeResult!!,
                                AppUtils.formatFromName(barcodeTypeEx),
                                500,
                                200
                            )
                        }
                    }
                bitmap = qrCodeBitmap
                binding?.let {
                    AppUtils.showView(it.shimmerLayout)
                    it.shimmerLayout.startShimmer()
                    it.iconImage.setImageBitmap(qrCodeBitmap)
                }

            } catch (e: Exception) {
                bitmap = BitmapFactory.decodeResource(
                    resources,
                    R.drawable.no_image
                )
                binding?.iconImage?.setImageBitmap(bitmap)
            }
            resultValue = barcodeResult
        }
        // Fresh results, meaning anything not loaded from history, get a count of matching type
        // rows when duplicate scanning is off.
        val baseResult = barcodeResult
        if (baseResult != null) {
            if (!isFromHistory) {
                if (!PrefsStore.getInstance(this).getBoolean("duplicate_scanning")) {
                    ScanDatabase.getInstance(this)
                        .scanDataDao()
                        .countByType(baseResult)
                }
            }
        }


        // Shared content is picked by the intent's MIME type only. Any other type, or no type,
        // leaves handled false.
        when (intent?.type) {
            "text/plain" -> {
                val uri = intent?.getStringExtra(Intent.EXTRA_TEXT)
                if (uri != null) {

                    logEvent(
                        "app_session_intent",
                        AppUtils.isFirstLaunchAfterUpdate(this@ViewQrActivity)
                    )
                    logEvent(
                        "share_text_to_qr",
                        AppUtils.isFirstLaunchAfterUpdate(this@ViewQrActivity)
                    )
                    // An empty shared string shows an error toast and closes the screen. A missing
                    // one only leaves handled false.
                    if (uri != "") {
                        isAppOpenAdShow(this@ViewQrActivity, false)
                        (binding?.includedBinding?.contentFrame as AppCompatImageView?)?.let { AppUtils.setViewGone(it) }
                        binding?.noteText?.let { AppUtils.setViewGone(it) }
                        // Only the first 300 characters are encoded. A 450-character text gives a
                        // QR of characters 0 to 299, while the URL check below still tests the
                        // full text.
                        val string = if (uri.length > 300) {
                            uri.substring(0, 300)
                        } else {
                            uri
                        }
                        resultValue = string

                        bitmap = BarcodeImageGenerator.createBarcode(
                                this,
                                string,
                                BarcodeFormat.QR_CODE,
                                1000,
                                1000
                            )

                        // Shown as the created-QR branches show theirs.
                        binding?.let {
                            AppUtils.showView(it.shimmerLayout)
                            it.shimmerLayout.startShimmer()
                        }
                        binding?.iconImage?.setImageBitmap(bitmap)

                        // A valid web URL is labelled as a URL, and anything else as plain text.
                        // The label is stored with the record that saveToDb writes.
                        barcodeType =
                            if (AppUtils.isValidWebUrl(uri)) getString(R.string.url) else getString(
                                R.string.plain_text
                            )
                        binding?.captionText?.text = barcodeType
                        resultValue?.let {
                            ScanResultHelper.addSingleRow(this, binding?.tableLayout, it, true)
                        }

                        // saveToDb starts its IO work first. The flags are set straight after,
                        // which switches back press and note lookup to the scan-style behaviour.
                        saveToDb()
                        handled = true
                        isFromHistory = true
                        isFromScan = true
                    } else {
                        Toast.makeText(
                            this,
                            getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }
                } else {
                    handled = false
                }
            }

            "text/x-vcard" -> {
                // The vCard arrives as a stream Uri. API 33 and higher use the typed getParcelable
                // overload, and older versions cast the untyped result.
                val extras = intent.extras
                val uri = extras?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelable(Intent.EXTRA_STREAM, Uri::class.java)
                    } else {
                        Uri::class.java.cast(it.getParcelable<Parcelable>(Intent.EXTRA_STREAM))
                    }
                }

                // contactText stays null when there is no stream Uri, which leaves handled false.
                // It becomes "" when reading fails, which leads to the error toast. Otherwise it
                // holds the stream's text.
                var contactText: String?

                if (uri != null) {
                    contactText = ""
                    try {
                        val inputStream = contentResolver.openInputStream(uri)
                        // use closes the stream after reading it whole into memory, and the bytes
                        // are decoded as UTF-8.
                        val buffer = inputStream?.use { it.readBytes() }
                        contactText = if (inputStream != null && buffer != null) {
                            String(buffer, Charsets.UTF_8)
                        } else {
                            ""
                        }
                        inputStream?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    contactText = null
                }

                if (contactText != null ) {

                    logEvent(
                        "app_session_intent",
                        AppUtils.isFirstLaunchAfterUpdate(this@ViewQrActivity)
                    )
                    logEvent(
                        "share_contact_to_qr",
                        AppUtils.isFirstLaunchAfterUpdate(this@ViewQrActivity)
                    )
                    if (contactText != "") {
                        isAppOpenAdShow(this@ViewQrActivity, false)
                        (binding?.includedBinding?.contentFrame as AppCompatImageView?)?.let { AppUtils.setViewGone(it) }
                        binding?.noteText?.let { AppUtils.setViewGone(it) }
                        resultValue = contactText
                        val barcode = BarcodeImageGenerator.createBarcode(
                            this,
                            contactText,
                            BarcodeFormat.QR_CODE,
                            1000,
                            1000
                        )
                        bitmap = barcode
                        binding?.let {
                            AppUtils.showView(it.shimmerLayout)
                            it.shimmerLayout.startShimmer()
                        }
                        binding?.iconImage?.setImageBitmap(barcode)
                        barcodeType = getString(R.string.contact)
                        binding?.captionText?.text = barcodeType
                        // The contact text is parsed with ZXing's ResultParser. typeToCode gives
                        // the index used to lay out the table rows.
                        val parsedResult = ResultParser.parseResult(Result(contactText, null, null, null))

                        ScanResultHelper.populateFormattedValues(
                            this,
                            binding?.tableLayout,
                            ScanResultHelper.toFormattedValues(
                                this@ViewQrActivity,
                                parsedResult
                            ),
                            ScanResultHelper.typeToCode(parsedResult.type),
                            true
                        )

                        saveToDb()
                        handled = true
                        isFromHistory = true
                        isFromScan = true
                    } else {
                        Toast.makeText(
                            this,
                            getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }
                } else {
                    handled = false
                }
            }
        }


        // The screen view event is logged in both cases; only the shared-content path passes the
        // first-launch-after-update flag.
        if (!handled) {
            logEvent("view_qr_activity")
        } else {
            logEvent(
                "view_qr_activity",
                AppUtils.isFirstLaunchAfterUpdate(this@ViewQrActivity)
            )
        }

        // A remote config flag picks the media-top layout or the default layout. The choice is
        // written into the shared NATIVE_AD_MM config before the ad is loaded into frameLayout.
        val layid = if (AppUtils.isAdConfigEnabled("is_scan_info_native_media_top"))
            R.layout.layout_ads_default_media_medium_top else R.layout.layout_ads_default_medium_top

        AdConfigManager.NATIVE_AD_MM.apply {

            adConfig.nativeAdLayout = layid
        }

        AdsManagerX.loadNativeAd(
            this,
            AdConfigManager.NATIVE_AD_MM,
            binding?.frameLayout
        )

    }



    override fun onDestroy() {
        super.onDestroy()
        // The displayed bitmap reference is dropped when the activity is destroyed; its memory is
        // left to the garbage collector.
        bitmap=null
    }

    /**
     * Below Android R, storagePermissions and a ScanActionTask carrying the word and pdf flags are
     * passed to c_2.d. From R on, the result in c_2.a is exported directly with the same flags.
     */
    fun requestStoragePermission(pdf: Boolean, word: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val callback = ScanActionTask(this, word, pdf, 3)
            c_2.d(this,  storagePermissions, null, callback)
        } else {
            AppUtils.exportResult(this, word, pdf, c_2.a)
        }
    }

    /**
     * The print job is named from the caption text, or "Print QR/Barcode Image" when the caption
     * is empty. The note text, when its view exists, is drawn under the image before printing.
     */
    fun printResult() {
        isAppOpenAdShow(this@ViewQrActivity, false)

        var resultBitmap: Bitmap?
        val text: String = binding?.captionText?.text.let {
            val isValid = if (it != null) {
                binding?.captionText?.text != ""
            } else {
                false
            }

            if (isValid) {
                binding?.captionText?.text.toString()
            } else {
                "Print QR/Barcode Image"
            }
        }

        resultBitmap = bitmap

        val noteCaption = binding?.noteText?.text
        if (resultBitmap != null && noteCaption != null) {
            // addCaptionToBitmap works on a copy, so the bitmap on screen keeps no caption.
            resultBitmap = addCaptionToBitmap(
                resultBitmap, noteCaption.toString()
            )
        }

        val bitmap = resultBitmap
        if (bitmap != null) {
            // Nothing is printed when there is no bitmap or no attached context. SCALE_MODE_FIT
            // keeps the whole image on the page.
            val printHelper = attachedContext?.let { PrintHelper(it) }
            printHelper?.scaleMode = PrintHelper.SCALE_MODE_FIT
            val jobName = text.ifEmpty { "Print QR/Barcode Image" }
            printHelper?.printBitmap(jobName, bitmap)
        }

    }

    /**
     * Runs on the IO dispatcher. For supported linear and 2D formats, the code text is drawn under
     * the bitmap. Any other type is saved as a snapshot of the iconImage view.
     */
    fun saveImgToGallery() {
        logEvent("view_qr_activity_save_image")
        val filterCaption = binding?.captionText?.text?.toString()?.trim()
        CoroutineScope(Dispatchers.IO).launch {
            val supported = when {
                // Scan-opened screens check codeType, and a null codeType makes supported null,
                // which takes the snapshot branch. Other screens check the trimmed caption.
                isFromScan ->  codeType?.let { isSupportedFormat(it) }
                else -> isSupportedFormat(filterCaption)
            }

            val finalBitmap: Bitmap? = when {
                supported == true -> {
                    bitmap?.let {
                        // The caption text comes from ScanState.currentItem first, then from
                        // c_2.a. When neither has a code, the bitmap is saved without a caption.
                        val currentItem = ScanState.currentItem
                        val resourceCode =
                            currentItem?.scannedCode ?: c_2.a?.scannedCode
                        resourceCode?.let { code ->
                            addCaptionToBitmap(
                                it,
                                code
                            )
                        } ?: it
                    }
                }

                else -> {
                    binding?.let { AppUtils.viewToBitmap(it.iconImage) }

                }
            }

            // A null image means nothing is saved and no toast appears. The success toast is moved
            // to the main thread because it touches the UI.
            finalBitmap?.let {
                AppUtils.saveBitmap(this@ViewQrActivity, it)

                withContext(Dispatchers.Main) {
                    AppUtils.showToast(
                        this@ViewQrActivity,
                        getString(R.string.success_save_image)
                    )
                }
            }
        }
    }


    /**
     * Below Android R, the storage permissions are passed to c_2.d with PermissionCallback(this,
     * 0). From R on, no permission is asked for and the save runs at once, with a different event
     * logged.
     */
    fun checkPermissionAndSave() {
        val permissions: Array<String> = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            logEvent(
                "save_gallery_prmsn", AppUtils.isFirstLaunchAfterUpdate(this)
            )
            val callback = PermissionCallback(this, 0)
            c_2.d(this, permissions, null, callback)
        } else {
            logEvent(
                "save_gallery_prmsn_no_need", AppUtils.isFirstLaunchAfterUpdate(this)
            )
            saveImgToGallery()
        }
    }


    /**
     * Writes nothing unless history saving is on. When duplicate scanning is off, the
     * existing-match data is looked up first so it can be stored with the new record.
     */
    fun saveToDb() {
        if (PrefsStore.getInstance(this).getBoolean("saveHistory")) {
            var dbCount: String? = null
            var matchingSaveCount: Int? = 0

            if (!PrefsStore.getInstance(this).getBoolean("duplicate_scanning")) {

                val scanDao = ScanDatabase.getInstance(this).scanDataDao()
                // ScanQuery runs through Room's performBlocking on the calling thread, which is
                // the main thread when called from onCreate. Its result is cast to a nullable
                // String.
                dbCount = performBlocking(scanDao.database as RoomDatabase, true, false, ScanQuery(resultValue, 0)) as String?

                matchingSaveCount = ScanDatabase.getInstance(this)
                    .scanDataDao()
                    .countByType(resultValue)
            }

            // A single timestamp gives both the raw millisecond string and the formatted time, so
            // the two fields always agree.
            val timestamp = System.currentTimeMillis()
            val latitude = LocationProvider.getLatitude()
            val longitude = LocationProvider.getLongitude()

            // A missing location is stored as 0.0 for latitude and longitude.
            val safeLatitude = latitude ?: 0.0
            val safeLongitude = longitude ?: 0.0
            Log.d(
                "ViewQrActivity",
                "Saving QR with location - lat: $safeLatitude, lng: $safeLongitude"
            )

            // The image is written and the row inserted on the IO dispatcher. Callers set
            // resultValue before calling, because a null value throws at the !! below.
            CoroutineScope(Dispatchers.IO).launch {
                val imagePath = SerializerLookup.saveImage(this@ViewQrActivity, bitmap) ?: ""
                val gendata = GenerateData(
                    resultValue!!,
                    barcodeType,
                    imagePath,
                    timestamp.toString(),
                    AppUtils.timeFormat.format(timestamp),
                    dbCount,
                    matchingSaveCount,
                    null,
                    safeLatitude,
                    safeLongitude,
                )

                val scanDao = ScanDatabase.getInstance(this@ViewQrActivity).scanDataDao()
                // The row id returned by the insert becomes the record's uid. The record is then
                // kept in c_2.a and ScanState.currentItem is cleared, so later note and
                // gallery-save lookups go to this record.
                val idres = ScanRecordSaver.insertScan(
                    scanDao,
                    this@ViewQrActivity,
                    gendata, PrefsStore.getInstance(
                        this@ViewQrActivity
                    ).getBoolean("duplicate_scanning")
                ).toInt()
                gendata.uid = idres
                c_2.a = gendata
                ScanState.currentItem = null
                withContext(Dispatchers.Main) {
                    val currentItem = c_2.a
                    val resourceCode = currentItem?.scannedCode

                    // Back on the main thread, a type count is run for the saved code unless the
                    // screen came from history or duplicate scanning is on.
                    if (!isFromHistory && !PrefsStore.getInstance(this@ViewQrActivity).getBoolean("duplicate_scanning")) {
                        ScanDatabase.getInstance(this@ViewQrActivity)
                            .scanDataDao()
                            .countByType(resourceCode)
                    }

                }
            }

        }
    }


    /**
     * The note comes from ScanState.currentItem on scan-opened screens and from c_2.a otherwise. A
     * null or empty note hides the note view.
     */
    fun refreshDisplayText() {
        displayText = if (isFromScan) ScanState.currentItem?.genNote
        else c_2.a?.genNote

        displayText.let {
            if (it != null && it != "") {
                binding?.noteText?.let { AppUtils.showView(it) }
                binding?.noteText?.text = displayText
            } else {
                binding?.noteText?.let { AppUtils.setViewGone(it) }
            }
        }
    }

    companion object {
        const val defaultIndex = 0

        /**
         * The padding is 10dp and the text size 8sp, both from the system display metrics. At
         * density 2, a 500x200 bitmap gets 20px padding, a 460px text width, and a 540px-wide
         * canvas that is 200 + text height + 80 pixels tall. The image sits at (20,20), and the
         * text starts 20px under the image.
         */
        fun addCaptionToBitmap(originalBitmap: Bitmap, captionText: String): Bitmap {
            // A mutable ARGB_8888 copy is drawn, so the caller's bitmap is left unchanged.
            val bmp = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)

            val paddingPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10.0f,
                Resources.getSystem().displayMetrics
            ).toInt()

            val textPaint = TextPaint().apply {
                textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    8.0f,
                    Resources.getSystem().displayMetrics
                )
                isAntiAlias = true
                color = Color.BLACK
            }

            // A bitmap narrower than twice the padding gives a negative width, which
            // StaticLayout.Builder rejects.
            val textWidth = bmp.width - (2 * paddingPx)
            val staticLayout = StaticLayout.Builder.obtain(
                captionText, 0, captionText.length, textPaint, textWidth
            ).setLineSpacing(0f, 1.1f)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setIncludePad(true)
                .build()

            val totalWidth = bmp.width + (2 * paddingPx)
            // The height holds the top padding, the image, a 2-padding gap before the text, the
            // text block, and a bottom padding. That makes the four paddings counted here.
            val totalHeight = bmp.height + staticLayout.height + (2 * paddingPx) + (2 * paddingPx)

            val finalBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(finalBitmap)
            // The white fill gives the padding and the area behind the text a solid background.
            canvas.drawColor(Color.WHITE)

            // Draw the QR/barcode image with padding
            canvas.drawBitmap(bmp, paddingPx.toFloat(), paddingPx.toFloat(), null)

            // Draw text below with top padding and centered
            val textLeft = (totalWidth - staticLayout.width) / 2f
            val textTop = bmp.height.toFloat() + 2 * paddingPx
            // The canvas is translated because StaticLayout draws from the canvas origin, which
            // places the centred text block at textLeft, textTop.
            canvas.translate(textLeft, textTop)

            staticLayout.draw(canvas)
            return finalBitmap
        }
    }

}
