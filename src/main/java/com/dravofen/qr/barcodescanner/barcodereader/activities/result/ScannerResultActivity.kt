/*
 * Shows one decoded scan. It reads the raw text and an integer format flag from the intent, or
 * from PrefsStore when the intent has no text, then checks them, draws a barcode bitmap, parses
 * the text with ZXing's ResultParser, and fills the header, type badge, text view and a
 * RecyclerView of action rows. setResultData is the central path: onCreate calls it directly for
 * results opened from history, and otherwise registers an ImpressionJob observer on the view
 * model's selection; onActivityResult calls it again after an edit. Other classes share state
 * through the companion fields and through ScanState.currentItem, which saveToHistory replaces
 * with a newly built entity. Depending on the format flag and preferences, a rendered result is
 * then either saved to history on IO coroutines or passed to a book or food lookup task.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.bumptech.glide.Glide
import com.facebook.appevents.c_2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResult
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.ResultParser
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.isPremium

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import app.actions.ClickHandler
import app.actions.CommonUtils
import app.actions.ScanState
import app.actions.FunctionObserver
import app.actions.ImagePlaceholderListener
import app.actions.ItemBindingAdapter
import app.actions.ResultActionRunner
import app.actions.ResultActivityClickListener
import app.actions.ResultMenuClickListener
import app.actions.ScanActionTask
import app.actions.ScanResultHelper
import app.actions.ScanTaskDispatcher
import app.binding.ContentBinding
import app.database.ScanDataEntity
import app.scan.history.HistoryViewModel
import app.ui2.PrefsStore

import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.ScanResult

import barcode.BarcodeImageGenerator

/**
 * Helper listeners such as ResultActivityClickListener, ResultMenuClickListener,
 * ResultActionRunner and ClickHandler receive this activity and an integer code, so the codes used
 * here must match the cases those classes handle.
 */
class ScannerResultActivity : BaseActivity() {

    /**
     * Holds the context given to attachBaseContext, which is later passed to
     * ScanResultHelper.buildResultItems alongside the activity. Being lateinit, any read before
     * attachBaseContext runs throws.
     */
    private lateinit var baseContext: Context

    /**
     * Stores newBase before delegating. The framework calls this before onCreate, so the field is
     * set by the time setResultData runs.
     */
    override fun attachBaseContext(newBase: Context) {
        baseContext = newBase; super.attachBaseContext(newBase)
    }

    /**
     * These are static slots, so their values outlive any single instance and are overwritten by
     * each new screen. onDestroy clears only sharedBitmap.
     */
    companion object {
        /**
         * The binding is kept in a static field, so the lint warning is suppressed. It is set in
         * onCreate right after inflation, so other classes can reach the current screen's views.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var sharedBinding: ContentBinding? = null
        @JvmField var sharedText: String? = null
        /**
         * Set by setResultData to the same Bitmap object as finalBitmap. onDestroy recycles that
         * object through finalBitmap and then nulls this field, so no other class reads a recycled
         * bitmap.
         */
        @JvmField var sharedBitmap: Bitmap? = null

        /** Uid of the current scan entity as text.  */
        @JvmField var sharedIdText: String? = null
        /**
         * Favourite flag of the current item; 1 means favourite, as tested in updateFavoriteItem
         * and onActivityResult. saveToHistory copies it into the new entity and then resets it to
         * 0.
         */
        @JvmField var sharedFavorite: Int? = null
        /**
         * Localized label of the current format, built in setResultData and also used as the
         * prefix of the toolbar title.
         */
        @JvmField var sharedFormatName: String? = null
        /** The batch of the shown result; null falls back to the stored "bid_value". */
        @JvmField var bidValue: Long? = null

        /** True when the intent marks this result as opened from the AI search or the AI flow.  */
        @JvmStatic
        fun isFromAi(activity: ScannerResultActivity): Boolean {
            // Either extra is enough. Both default to false when absent, and a null intent gives
            // false.
            val intent = activity.intent
            if (intent != null && intent.getBooleanExtra("isAisearch", false)) {
                return true
            }
            val intent1 = activity.intent
            return intent1 != null && intent1.getBooleanExtra("isFromIa", false)
        }
    }

    var extraHolder: ScanResult? = null
    /**
     * Decoded text from the "rawValue" extra, or from the "bc_raw" preference when the extra is
     * missing or empty. After a successful edit it takes the edited text.
     */
    var rawValue: String? = null
    /**
     * Integer format flag. isInvalidData treats 0 as unknown, and AppUtils.formatFromFlag converts
     * it to a ZXing BarcodeFormat. Certain values choose the bitmap size and the product-lookup
     * path in setResultData.
     */
    var barcodeFormat = 0
    /**
     * When non-null, shown and saved instead of rawValue. It is also the text passed to
     * buildResultItems and to SafeBrowsingCheck.
     */
    var editedText: String? = null
    /**
     * Refreshed from the "result_history" preference in setResultData. When true, the result is
     * not saved to history again.
     */
    var fromHistory = false
    /**
     * Entity most recently built by saveToHistory; the same object is also placed in
     * ScanState.currentItem.
     */
    var scanData: ScanDataEntity? = null
    lateinit var viewModel: HistoryViewModel

    /** Generated barcode/QR bitmap shown in the bottom image view.  */
    var scannedBitmap: Bitmap? = null

    /** Recycled in [onDestroy].  */
    var finalBitmap: Bitmap? = null

    /**
     * Requested only on API levels below 30, where exportResult routes through c_2.d before
     * exporting.
     */
    @JvmField
    val storagePermissions: Array<String> =
        arrayOf<String>("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")

    /**
     * Handles two request codes. For 110 it re-renders with edited content; for 112 it only
     * refreshes the heart icon from ScanState.currentItem.isFav. Every other code is ignored.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(
            "AI_SUMMARY",
            "onActivityResult called: requestCode=$requestCode, resultCode=$resultCode"
        )
        // Re-renders only for RESULT_OK with isEdited true. The edited content is read back from
        // ScanState.currentItem.result as a Gson-serialized ZXing Result, so the editing screen
        // must have written it there first.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            val isEdited = data?.getBooleanExtra("isEdited", false) == true
            if (isEdited && ScanState.currentItem != null) {
                val gson = Gson()
                val result =
                    gson.fromJson(ScanState.currentItem?.result, Result::class.java)
                // rawValue and editedText both take the new text so display and history use it.
                // barcodeFormat keeps its old flag, while setResultData receives the format parsed
                // from the JSON for drawing.
                rawValue = result.getText()
                editedText = result.getText()
                val format = result.getBarcodeFormat()
                setResultData(format)
            }
        } else if (requestCode == 112) {
            // A null item or any isFav other than 1 shows the empty heart.
            val current = ScanState.currentItem
            if (current?.isFav != null && current.isFav == 1) {
                (binding.search.title as AppCompatImageView).setImageResource(R.drawable.result_ic_heart_full)
            } else {
                (binding.search.title as AppCompatImageView).setImageResource(com.hm.admanagerx.R.drawable.emptyheart)
            }
        }
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /** Fallback bitmap loaded via Glide into the bottom image view when no generated bitmap exists.  */
    var fallbackBitmap: Bitmap? = null
    /**
     * Set by setResultData from ResultParser. Its type decides the header visibility, the type
     * label and badge, and the type string saved by saveToHistory ("TEXT" when absent).
     */
    var parsedResult: ParsedResult? = null
    /**
     * Action rows built by ScanResultHelper. setResultData removes the first row into firstItem,
     * and the rest become the adapter's items.
     */
    var resultItems: ArrayList<ScanResultItemModule>? = ArrayList()
    var firstItem: ScanResultItemModule? = null
    /**
     * Created once in onCreate. setResultData replaces its items and click listener each time it
     * renders.
     */
    var resultAdapter: ItemBindingAdapter? = null
    lateinit var binding: ContentBinding
    val mBinding: ContentBinding get() = binding


    /**
     * Cancelled in onDestroy.
     */
    val coroutineScope = SupervisorJob()

    /**
     * The binding is inflated and published before anything else, because the click listeners, ad
     * loading and setResultData all read it. Then listeners, the native ad and the data source are
     * set up, in that order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentBinding.inflate(this.layoutInflater)
        sharedBinding = binding
        setContentView(binding.root)
        Log.e("Orin", "ScanResultActivity called")
        Handler(this.mainLooper)
        val isBatchResult = this.intent.getBooleanExtra("isFromBatch", false)
        val isFromShareIntent = this.intent.getBooleanExtra("isFromShareIntent", false)
        viewModel = ViewModelProvider(this).get<HistoryViewModel>(HistoryViewModel::class.java)
        binding.footerItem.titleText.text = this.getResources().getString(R.string.result_screen_title)
        (binding.footerItem.iconView as AppCompatImageView).setOnClickListener(ResultActivityClickListener(this, 6))
        this.setupBackButton()
        resultAdapter = ItemBindingAdapter(2)
        // A separate ClickHandler(2) is attached to each of four containers; this instance serves
        // only the footer root.
        val clickHandler: ClickHandler = ClickHandler(2)
        (binding.footerItem.rootView as ConstraintLayout).setOnClickListener(clickHandler)
        (binding.search.container as CardView).setOnClickListener(ClickHandler(2))
        (binding.toolbar.rootView as ConstraintLayout).setOnClickListener(ClickHandler(2))
        (binding.listItem.rootView as ConstraintLayout).setOnClickListener(ClickHandler(2))
        (binding.search.title as AppCompatImageView).setOnClickListener(ResultActivityClickListener(this, 7))
        // The remote flag picks the medium or small native layout. The layout has to be set on the
        // shared NATIVE_AD_MM config before loadNativeAd is called.
        val isAdEnabled: Boolean =
            AppUtils.isAdConfigEnabled("is_scan_info_native_media_top")
        val layoutId: Int =
            if (isAdEnabled) R.layout.admob_native_medium_scan_result else R.layout.admob_native_small
        val adKey: AdConfigManager = AdConfigManager.NATIVE_AD_MM
        adKey.adConfig.setNativeAdLayout(layoutId)
        AdsManagerX.loadNativeAd(this, adKey, binding.frame)
        // The load call is made for every user; premium users then have the ad frame hidden.
        if (isPremium()) {
            AppUtils.setViewGone(binding.frame)
        }
        val prefs = PrefsStore.getInstance(this)
        // The intent extra wins. An empty or missing value falls back to the last scan stored in
        // PrefsStore and its format flag, plus the favourite flag and uid text from
        // ScanState.currentItem when that item exists.
        rawValue = this.getIntent().getStringExtra("rawValue")
        barcodeFormat = this.getIntent().getIntExtra("barcodeFormat", 0)
        val isFromHistory = prefs.getBoolean("result_history")
        if (rawValue == null || rawValue!!.length == 0) {
            rawValue = prefs.getString("bc_raw")
            barcodeFormat = prefs.getInt("bc_value")
            val e: ScanDataEntity? = ScanState.currentItem
            if (e != null) {
                sharedFavorite = e.isFav
                sharedIdText = e.uid?.toString()
            }
        }
        // A result opened from history renders at once. Otherwise the view model's selection
        // LiveData is observed through an ImpressionJob wrapped in FunctionObserver, bound to this
        // activity's lifecycle.
        if (isFromHistory) {
            // editedText is set to rawValue so the code that later reads it, such as
            // buildResultItems and the safe-browsing check, has a value.
            this.editedText = rawValue
            val format = AppUtils.formatFromFlag(barcodeFormat)
            val result = Result(rawValue, null, null, format)
            this.setResultData(format)
            this.setupBackButton()
        } else {
            val observer: ImpressionJob = ImpressionJob(this)
            viewModel.selection.observe(this, FunctionObserver(observer))
        }
    }

    /**
     * finalBitmap is recycled only here. sharedBitmap points at the same object, so it is cleared
     * too.
     */
    public override fun onDestroy() {
        super.onDestroy()
        coroutineScope.cancel(null)
        if (finalBitmap != null) {
            finalBitmap!!.recycle()
        }
        finalBitmap = null
        sharedBitmap = null
    }

    /**
     * Hides the loading shimmer, footer, search card, toolbar and list containers, then switches
     * to the invalid layout. The finishing and destroyed check keeps it from touching views once
     * the activity is going away.
     */
    fun showResultViews() {
        if (!this.isFinishing && !this.isDestroyed) {
            AppUtils.setViewGone(binding.secondary.rootView as ShimmerFrameLayout)
            AppUtils.setViewGone(binding.footer)
            AppUtils.setViewGone(binding.search.container as CardView)
            AppUtils.setViewGone(binding.toolbar.rootView as ConstraintLayout)
            AppUtils.setViewGone(binding.listItem.rootView as ConstraintLayout)
            showInvalidState()
        }
    }

    /**
     * Returns true for null or blank text, the literal "Unknown encoding", or a zero format flag.
     * For extended-flag formats, the trimmed text must also be at least 8 characters, all digits:
     * "12345678" passes, while "1234567" and "1234567A" fail. Any other non-zero format with
     * non-blank text is valid.
     */
    fun isInvalidData(): Boolean {
        if (rawValue != null && !rawValue!!.isBlank()) {
            if (rawValue == "Unknown encoding") {
                Log.d("ScannerResultActivity", "Invalid data: rawValue is 'Unknown encoding'")
                return true
            } else if (barcodeFormat == 0) {
                Log.d("ScannerResultActivity", "Invalid data: barcodeFormat is 0 (unknown)")
                return true
            } else {
                return if (ScanResultHelper.isExtendedFlag(barcodeFormat)) {
                    // rawValue is already known to be non-blank here; the empty-string branch only
                    // satisfies the nullable type.
                    val trimmedRaw = if (rawValue != null) rawValue!!.trim() else ""
                    var valid = trimmedRaw.length >= 8
                    if (valid) {
                        var i = 0
                        while (i < trimmedRaw.length) {
                            // Character.isDigit also accepts non-ASCII Unicode digits, not only
                            // 0-9.
                            if (!Character.isDigit(trimmedRaw.get(i))) {
                                valid = false
                                break
                            }
                            i++
                        }
                    }
                    if (!valid) {
                        Log.d(
                            "ScannerResultActivity",
                            "Invalid data: product barcode format invalid"
                        )
                    }
                    !valid
                } else {
                    false
                }
            }
        } else {
            Log.d("ScannerResultActivity", "Invalid data: rawValue is null or empty")
            return true
        }
    }

    /**
     * Exports ScanState.currentItem, not this activity's fields, so the output reflects whatever
     * saveToHistory or another screen last stored there. isCsv and isShare are passed through
     * unchanged.
     */
    fun exportResult(isShare: Boolean, isCsv: Boolean) {
        try {
            Log.d(
                "ScannerResultActivity",
                "onOptionItemClick - isShare: $isShare, isCSV: $isCsv"
            )
            Log.d(
                "ScannerResultActivity",
                "globalScanDataEntity: ${ScanState.currentItem}"
            )

            // A null current item ends with a toast and no export.
            if (ScanState.currentItem == null) {
                Log.w("ScannerResultActivity", "globalScanDataEntity is null")
                Toast.makeText(this, "No data available to export", Toast.LENGTH_SHORT).show()
                return
            }

            // Log the ScanDataEntity details
            android.util.Log.d("ScannerResultActivity", "ScanDataEntity details:")
            android.util.Log.d(
                "ScannerResultActivity",
                "  - scannedCode: " + ScanState.currentItem?.scannedCode
            )
            android.util.Log.d(
                "ScannerResultActivity",
                "  - scannedType: " + ScanState.currentItem?.scannedType
            )
            android.util.Log.d(
                "ScannerResultActivity",
                "  - result: " + ScanState.currentItem?.result
            )
            android.util.Log.d(
                "ScannerResultActivity",
                "  - scannedImg: " + ScanState.currentItem?.scannedImg
            )

            // Below API 30, c_2.d receives the storage permissions and a ScanActionTask that
            // carries the same flags. From API 30 on, AppUtils.exportResult is called directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                android.util.Log.d("ScannerResultActivity", "Checking permissions for Android < 11")
                c_2.d(
                    this, storagePermissions,
                    null,
                    ScanActionTask(this, isCsv, isShare, 2)
                )
            } else {
                // Android 11 (API 30+) creates the file without a permission request
                try {
                    android.util.Log.d(
                        "ScannerResultActivity",
                        "Android 11+, calling createItemFile directly"
                    )
                    AppUtils.exportResult(this, isCsv, isShare, ScanState.currentItem)
                    android.util.Log.d(
                        "ScannerResultActivity",
                        "createItemFile completed successfully"
                    )
                } catch (e: Exception) {
                    // The inner catch reports file-creation errors by toast. The outer catch
                    // covers failures elsewhere, including the permission call.
                    android.util.Log.e(
                        "ScannerResultActivity",
                        "Error in createItemFile: " + e.message,
                        e
                    )
                    Toast.makeText(this, "Error creating file: " + e.message, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        } catch (e: Exception) {
            android.util.Log.e("ScannerResultActivity", "Error in onOptionItemClick: " + e.message, e)
            Toast.makeText(
                this,
                "Error: " + e.message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Builds a new ScanDataEntity from the current state, makes it ScanState.currentItem, and
     * writes on IO. It does nothing when both editedText and rawValue are null. The entity gets
     * textToSave, the parsed type name or "TEXT", three timestamps formatted from a Result, that
     * Result as Gson JSON, the favourite flag and the last location values held by MainActivity.
     */
    fun saveToHistory() {
        val textToSave = if (editedText != null) editedText else rawValue
        if (textToSave != null) {
            // These four flags are the same set that setResultData draws at 1000x1000; for them
            // the bottom image is refreshed before saving.
            if (barcodeFormat == 16 || barcodeFormat == 256 || barcodeFormat == 2048 || barcodeFormat == 4096) {
                updateBottomImage()
            }
            val format = AppUtils.formatFromFlag(barcodeFormat)
            // The Result is built from rawValue, not from textToSave, so the JSON keeps the
            // original text while the first entity field holds any edit.
            val result = Result(rawValue, null, null, format)
            val data1: String =
                if (parsedResult?.type?.toString() != null) parsedResult?.type.toString() else "TEXT"
            val scannedData = CommonUtils.formatTimestamp(result, AppUtils.dateTimeFormat)
            val scanDate = CommonUtils.formatTimestamp(result, AppUtils.dateFormat)
            val scanResult: String = Gson().toJson(result)
            val timestamp: String = CommonUtils.formatTimestamp(result, AppUtils.timeFormat)
            val isFav: Int? = sharedFavorite
            val latitude: Double? = MainActivity.lastDoubleValue
            val longitude: Double? = MainActivity.lastDoubleTotal
            val data2 = ScanDataEntity(
                textToSave,
                data1,
                "null",
                scannedData,
                scanDate,
                scanResult,
                timestamp,
                "",
                isFav,
                latitude,
                longitude
            )
            scanData = data2
            ScanState.currentItem = data2
            // Reset after being copied, so a following save starts as not favourite unless
            // updateFavoriteItem reads the flag again.
            sharedFavorite = 0
            // Two independent IO coroutines run SaveToHistoryTask and saveToHistoryCoroutine;
            // nothing here orders them relative to each other.
            CoroutineScope(Dispatchers.IO).launch { SaveToHistoryTask(this@ScannerResultActivity, textToSave).run() }
            CoroutineScope(Dispatchers.IO).launch { saveToHistoryCoroutine(this@ScannerResultActivity) }
        }
    }


    /**
     * Inflates the menu with no parent at wrap-content size (-2). Focusable is true and outside
     * touches are enabled, so a tap outside dismisses it. Each row gets a ResultMenuClickListener
     * holding the popup and an index from 0 to 4, in the order actions, read again, search,
     * translate, more.
     */
    @SuppressLint("MissingInflatedId")
    fun showCustomMenu(anchor: View) {
        val inflater: LayoutInflater = LayoutInflater.from(anchor.context)
        val popupView: View = inflater.inflate(R.layout.popup_menu_result, null as ViewGroup?)
        val popupWindow = PopupWindow(popupView, -2, -2, true)
        popupWindow.setOutsideTouchable(true)
        val menuItemActions: RelativeLayout =
            popupView.findViewById<RelativeLayout>(R.id.menuItemActions)
        menuItemActions.setOnClickListener(ResultMenuClickListener(this, popupWindow, 0))
        val menuItemReadAgain: RelativeLayout =
            popupView.findViewById<RelativeLayout>(R.id.menuItemReadAgain)
        menuItemReadAgain.setOnClickListener(ResultMenuClickListener(this, popupWindow, 1))
        val menuItemSearch: RelativeLayout =
            popupView.findViewById<RelativeLayout>(R.id.menuItemSearch)
        menuItemSearch.setOnClickListener(ResultMenuClickListener(this, popupWindow, 2))
        val menuItemTranslate: RelativeLayout =
            popupView.findViewById<RelativeLayout>(R.id.menuItemTranslate)
        menuItemTranslate.setOnClickListener(ResultMenuClickListener(this, popupWindow, 3))
        val menuItemMore: LinearLayout =
            popupView.findViewById<LinearLayout>(R.id.menuItemMore)
        menuItemMore.setOnClickListener(ResultMenuClickListener(this, popupWindow, 4))
        // Offsets are in pixels: no horizontal shift, 10 px below the anchor.
        popupWindow.showAsDropDown(anchor, 0, 10)
    }


    /**
     * The nullable cast lets the method skip wiring when the view is absent. The back button uses
     * listener code 1.
     */
    fun setupBackButton() {
        val backBtn: AppCompatImageView? = binding.footerItem.contentFrame as AppCompatImageView?
        if (backBtn != null) {
            AppUtils.showView(backBtn)
            backBtn.setOnClickListener(ResultActivityClickListener(this, 1))
        }
    }


    /**
     * The order matters: check validity, draw the bitmap, save the temp file, update the bottom
     * image, parse, then fill the header, text and action list, then the notes, and finally either
     * a product lookup or a history save. Any failed validity check, or a parse with no type,
     * calls showInvalidState and returns at once.
     */
    fun setResultData(format: BarcodeFormat) {
        if (isInvalidData()) {
            showInvalidState()
            return
        }

        // Generate bitmap for display - with error handling
        val bitmap = if (barcodeFormat == 256 || barcodeFormat == 2048 || barcodeFormat == 4096 || barcodeFormat == 16) {
            try {
                BarcodeImageGenerator.createBitmap(this, rawValue!!, format, 1000, 1000)
            } catch (e: Exception) {
                android.util.Log.e("ScannerResultActivity", "Failed to generate QR code: ${e.message}")
                // If we have invalid data and no bitmap, show invalid state
                if (isInvalidData()) {
                    showInvalidState()
                    return
                }
                // For other cases, use a fallback image
                BitmapFactory.decodeResource(resources, R.drawable.barcode_one)
            }
        } else {
            try {
                BarcodeImageGenerator.createBitmap(this, rawValue!!, format, 500, 200)
            } catch (e: Exception) {
                android.util.Log.e("ScannerResultActivity", "Failed to generate barcode: ${e.message}")
                // If we have invalid data and no bitmap, show invalid state
                if (isInvalidData()) {
                    showInvalidState()
                    return
                }
                // For other cases, use a fallback image
                BitmapFactory.decodeResource(resources, R.drawable.barcode_one)
            }
        }

        // All three fields share one Bitmap object; finalBitmap is the one onDestroy recycles.
        finalBitmap = bitmap
        scannedBitmap = bitmap
        sharedBitmap = bitmap
        Log.d(
            "ScannerResultActivity",
            "setResultData - bitmap generated: ${bitmap != null}, mFinalBitmap set: ${finalBitmap != null}, companion mFinalBitmap set: ${sharedBitmap != null}"
        )

        // Save the bitmap to a temp file
        scannedBitmap?.let { bmp ->
            try {
                // A failed save is only logged, and rendering continues.
                AppUtils.saveBitmap2(this, bmp)
                Log.d("ScannerResultActivity", "setResultData - bitmap saved to temp file successfully")
            } catch (e: Exception) {
                Log.e("ScannerResultActivity", "Error saving bitmap to temp file: ${e.message}")
            }
        }

        updateBottomImage()

        // Parse the result
        val parsed = ResultParser.parseResult(Result(rawValue, null, null, format))

        parsedResult = parsed
        Log.d("ScannerResultActivity", "Parsed result type: ${parsedResult?.type}")
        Log.d("ScannerResultActivity", "Parsed result type string: ${parsedResult?.type?.toString()}")
        
        // Validate if we have valid parsed result
        if (parsedResult == null || parsedResult!!.type == null) {
            Log.d("ScannerResultActivity", "Invalid data: parsed result is null or has no type")
            showInvalidState()
            return
        }
        
        if (parsedResult!!.type == ParsedResultType.URI) {
            AppUtils.showView(binding.header)
        } else {
            AppUtils.setViewGone(binding.header)
        }
        if (parsedResult != null) {
            // Supplies the string resource for the type label and the badge icon.
            val resultTypeModule =
                ScanResultHelper.createResultTypeModule(this, parsedResult!!)
            val typeText = getString(resultTypeModule.type)
            binding.hint.setText(typeText)
            binding.badge.setImageResource(resultTypeModule.icon)
        }
        val textToShow = if (editedText != null) editedText else rawValue
        binding.status.setText(textToShow)
        sharedFormatName = getString(AppUtils.getFormatLabelRes(AppUtils.formatFromFlag(barcodeFormat)))
        binding.footerItem.titleText.setText(sharedFormatName + " " + getResources().getString(R.string.result_summary_label))
        // editedText is unwrapped with !!, so it must already be set before this point; the
        // history path in onCreate and the edit path in onActivityResult both set it.
        // ResultActionRunner code 0 handles the rows' actions.
        resultItems = ScanResultHelper.buildResultItems(
            this, baseContext, parsedResult!!, editedText!!, ResultActionRunner(this, 0)
        )
        // Sets the favourite row's label and icon from ScanState.currentItem before the list is
        // given to the adapter.
        updateFavoriteItem()
        if (resultItems != null && resultItems!!.size > 0) {
            // The first row is removed from the list. The header then gets the detail heading and
            // listener code 0, so it stands for that row instead of a list entry.
            firstItem = if (resultItems != null) resultItems!!.removeAt(0) else null
            if (firstItem != null) {
                val titleStr = getResources().getString(R.string.detail_screen_heading)
                binding.title.text = titleStr
                binding.header.setOnClickListener(ResultActivityClickListener(this, 0))
            }
        }
        binding.recycler.setAdapter(resultAdapter)
        if (resultAdapter != null) {
            // A null list is replaced by an empty one, so the adapter never holds null.
            resultAdapter!!.items = resultItems ?: ArrayList<ScanResultItemModule>()
        }
        if (resultAdapter != null) {
            val clickHandler: ScanTaskDispatcher = ScanTaskDispatcher(0)
            resultAdapter!!.clickListener = clickHandler
        }
        if (resultAdapter != null) {
            resultAdapter!!.notifyDataSetChanged()
        }
        if (editedText != null) {
            // Runs only when editedText is set, and passes this activity for both of its first two
            // arguments.
            CoroutineScope(Dispatchers.IO).launch { SafeBrowsingCheck(this@ScannerResultActivity, this@ScannerResultActivity, editedText!!)() }
        }
        val genNote: String? = ScanState.currentItem?.genNote
        Log.d("ScannerResultActivity", "Notes from globalScanDataEntity: $genNote")
        // A non-blank note shows a "Note:" caption, gives the shimmer a 10 dp top margin converted
        // by density (density 3.0 gives 30 px), and makes cardTop wrap its content (-2).
        if (genNote != null && !genNote.isBlank()) {
            binding.caption.setVisibility(View.VISIBLE)
            binding.caption.setText("Note: $genNote")
            val l = binding.shimmer.getLayoutParams() as RelativeLayout.LayoutParams
            l.topMargin = (10 * binding.shimmer.getContext().getResources()
                .getDisplayMetrics().density).toInt()
            binding.shimmer.setLayoutParams(l)
            val ll = binding.cardTop.getLayoutParams()
            ll.height = -2
            binding.cardTop.setLayoutParams(ll)

            Log.d("ScannerResultActivity", "Displaying notes: $genNote")
        } else {
            binding.caption.setVisibility(View.GONE)
            Log.d("ScannerResultActivity", "No notes available, hiding notes TextView")
        }

        fromHistory = PrefsStore.getInstance(this).getBoolean("result_history")
        // For extended-flag formats with product_search on, no history save happens here. Text
        // starting with "978" goes to FetchBookDataTask with the footer hidden; any other text
        // goes to FoodDataLoader with the footer shown and cardBottom hidden. Both paths show the
        // secondary shimmer.
        if (ScanResultHelper.isExtendedFlag(barcodeFormat) && PrefsStore.getInstance(this)
                .getBoolean("product_search")
        ) {
            val foodBarcode = rawValue
            if (foodBarcode != null) {
                if (foodBarcode.startsWith("978")) {
                    AppUtils.setViewGone(binding.footer)
                    AppUtils.showView(binding.secondary.contentView as ShimmerFrameLayout)
                    CoroutineScope(Dispatchers.IO).launch { FetchBookDataTask(this@ScannerResultActivity, foodBarcode).run() }
                } else {
                    AppUtils.showView(binding.footer)
                    AppUtils.setViewGone(binding.cardBottom)
                    AppUtils.showView(binding.secondary.contentView as ShimmerFrameLayout)
                    Log.d("foodBarcode=", foodBarcode.toString())
                    CoroutineScope(Dispatchers.IO).launch { FoodDataLoader(this@ScannerResultActivity, foodBarcode).load() }
                }
            }
        } else {
            // Check if data is invalid before saving to history
            if (isInvalidData()) {
                showInvalidState()
                return
            }
            val isSaveHistory: Boolean = PrefsStore.getInstance(this)
                .getBoolean("saveHistory")
            if (isSaveHistory && !fromHistory) {
                saveToHistory()
            }
        }
    }


    /**
     * Prefers the generated scannedBitmap, which is shown directly and starts the shimmer.
     * Otherwise it loads fallbackBitmap through Glide with an ImagePlaceholderListener. With
     * neither bitmap, both the shimmer and the icon are hidden.
     */
    fun updateBottomImage() {
        val shared = scannedBitmap
        if (shared != null) {
            AppUtils.showView(binding.shimmer)
            AppUtils.showView(binding.icon)
            binding.icon.setImageBitmap(shared)
            binding.shimmer.startShimmer()
            return
        }

        val fallback = fallbackBitmap
        if (fallback != null) {
            AppUtils.showView(binding.shimmer)
            AppUtils.showView(binding.icon)
            Glide.with(this)
                .asBitmap().load(fallback)
                .listener(
                    ImagePlaceholderListener(
                        this,
                        0
                    )
                )
                .into(binding.icon)
        } else {
            AppUtils.setViewGone(binding.shimmer)
            AppUtils.setViewGone(binding.icon)
        }
    }

    /**
     * Sets the title to "invalid", shows the detail panel and hides the recycler and the list. The
     * detail text gets listener code 2. It clears no earlier state, so callers return right after
     * calling it.
     */
    fun showInvalidState() {
        binding.footerItem.titleText.text = this.getResources().getString(R.string.invalid)

        AppUtils.showView(binding.detail.rootView as ConstraintLayout)
        AppUtils.setViewGone(binding.recycler)
        AppUtils.setViewGone(binding.list)
        (binding.detail.contentView as TextView).setOnClickListener(ResultActivityClickListener(this, 2))
    }

    /**
     * Finds the first row whose eventText is "favorite"; with no such row, nothing changes. That
     * row's icon becomes like_filled when isFav is 1 and like otherwise. sharedFavorite takes the
     * same value, so a later saveToHistory carries it.
     */
    fun updateFavoriteItem() {
        if (resultItems != null) {
            var favoriteIndex = -1
            for (i in resultItems!!.indices) {
                if (resultItems!![i].eventText == "favorite") {
                    favoriteIndex = i
                    break
                }
            }
            if (favoriteIndex != -1) {
                val module = resultItems!![favoriteIndex]
                val isFav: Int? = ScanState.currentItem?.isFav
                sharedFavorite = isFav
                val isFavorited: Boolean = isFav != null && isFav == 1

                module.text =
                    getString(R.string.favorite)
                module.icon =
                    if (isFavorited) com.hm.admanagerx.R.drawable.like_filled else com.hm.admanagerx.R.drawable.like
                if (resultAdapter != null) {
                    resultAdapter!!.notifyItemChanged(favoriteIndex)
                }
            }
        }
    }
}
