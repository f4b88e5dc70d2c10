/*
 * Shows a single scanned or stored barcode: onCreate reads the raw text and format code from
 * PrefsStore, rebuilds a ZXing Result, draws a barcode bitmap, parses the content and fills a
 * heading plus a list of action items from ScanResultHelper. It may also save the scan to
 * ScanDatabase and publish it as ScanState.currentItem, which openEditScreen,
 * requestStoragePermission and the edit round trip in onActivityResult all read. Returning from
 * the edit screen redraws the bitmap, heading, items and formatted values from the JSON that
 * ScanState.currentItem then holds. Back presses go through an interstitial ad whose callbacks
 * choose between exiting and a rating dialog. Product codes can trigger a book or food lookup that
 * replaces the description with a shimmer until the answer arrives.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.actions.ActionBlockClickListener
import app.actions.CommonUtils
import app.actions.ItemBindingAdapter
import app.actions.ResultClickListener2
import app.actions.ResultDefaultAction
import app.actions.ResultInfoAction
import app.actions.ScanActionTask
import app.actions.ScanResultHelper
import app.actions.ScanState
import barcode.BarcodeImageGenerator
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.EditQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.facebook.appevents.c_2
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResult
import com.google.zxing.client.result.ResultParser
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.isPremium
import com.hm.admanagerx.utility.logEvent
import com.dravofen.qr.barcodescanner.barcodereader.AppDelegate
import app.qr.listeners.BarcodeDefaults
import app.binding.ScanResultInfoOldBinding
import app.editor.EditorController
import app.database.ScanDataEntity
import helpers.DialogHelper
import app.ui2.PrefsStore
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.main.handlers.AppState

/**
 * Reads all of its input from PrefsStore and shared state objects, not from Intent extras, so
 * callers must write "bc_raw", "bc_value" and the source flags before starting it.
 */
class ScanResultInfoActivity : BaseActivity() {

    companion object {
        const val RESULT_NONE = 0
    }

    var binding: ScanResultInfoOldBinding? = null
    /**
     * Numeric format code read from "bc_value"; AppUtils.getBarcodeFormat turns it into a ZXing
     * format, and it also selects the bitmap size and whether a product lookup runs.
     */
    private var barcodeValue = 0
    var zxingResult: Result? = null
    private var parsedResult: ParsedResult? = null
    private var resultAdapter: ItemBindingAdapter? = null
    /**
     * Items built from the parsed result; after building, the first item is moved out into
     * currentModule and only the rest are handed to resultAdapter.
     */
    private var moduleList: ArrayList<ScanResultItemModule> = ArrayList()
    @JvmField
    var currentModule: ScanResultItemModule? = null
    @JvmField
    var backPressed = false
    /**
     * Forwarded unchanged to ViewQrActivity by openViewQr as "is_from_scan_intent".
     */
    private var isFromIntent: Boolean = false
    /**
     * When true the opening event carries no extra params, and the history note and favourite are
     * copied from ScanState.currentItem instead of being looked up in the database.
     */
    private var isFromHistory: Boolean = false
    @JvmField
    var barcodeBitmap: Bitmap? = null
    @JvmField
    var exitDialog: EditorController? = null

    /**
     * Displayed result text, kept for openViewQr and the web search.
     */
    private var resultText: String? = null
    /**
     * Format name shown in the title, forwarded to ViewQrActivity.
     */
    private var resultCodeType: String? = null
    private val backgroundScope = CoroutineScope(Dispatchers.IO)
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Requested through c_2.d only on API levels below R; see requestStoragePermission.
     */
    private val perms = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    var timestamp: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.setupActivity(this)
        binding = ScanResultInfoOldBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        val pref = PrefsStore.getInstance(this)
        // Cleared on each creation of this screen.
        pref.putBoolean("is_not_back_press", false)

        barcodeValue = pref.getInt("bc_value")

        isFromHistory = pref.getBoolean("result_history")
        isFromIntent = pref.getBoolean("result_from_intent")
        // A "create_history" launch replaces the stored raw text and format code with the
        // scannedCode of c_2.a before anything reads them, and only when c_2.a is non-null.
        if (intent?.action == "create_history") {
            val generateData = c_2.a
            if (generateData != null) {
                pref.putString("bc_raw", generateData.scannedCode)
                // 256 is the stored value for QR codes
                pref.putInt("bc_value", 256)
                barcodeValue = 256
            }
        }

        // Entries opened from history log the event without the AppUtils event parameters.
        if (isFromHistory) {
            logEvent("scan_result_activity")
        } else {
            logEvent("scan_result_activity", AppUtils.getEventParams(this@ScanResultInfoActivity))
        }

        binding?.toolbarLayout?.titleText?.text = getString(R.string.scn_result_cap)
        // The icon and detail views share one listener class; the second argument, 0 or 1, selects
        // which action runs.
        binding?.toolbarLayout?.iconView?.setOnClickListener(ResultClickListener2(this, 0))
        binding?.toolbarLayout?.detailView?.apply {
            AppUtils.showView(this)
            setOnClickListener(ResultClickListener2(this@ScanResultInfoActivity, 1))
        }

        resultAdapter = ItemBindingAdapter(0)
        binding?.list?.adapter = resultAdapter

        val adsManager = AdsManagerX

        AdConfigManager.NATIVE_AD_MM.adConfig.setNativeAdLayout(
            R.layout.native_ad_layout_mm
        )
        adsManager.loadNativeAd(
            this,
            AdConfigManager.NATIVE_AD_MM,
            binding?.frameLayout
        )
        // When the splash interstitial is already loaded it is shown here and the result
        // interstitial is loaded for later; otherwise the result interstitial is shown directly.
        // Each path passes its own ResultInfoAction and ResultDefaultAction callbacks.
        if (adsManager.isInterAdLoaded(
                this,
                AdConfigManager.INTER_AD_SPLASH
            )
        ) {
            adsManager.showInterAd(
                this,
                AdConfigManager.INTER_AD_SPLASH,
                { ResultInfoAction(this, 3).invoke() },
                { ResultDefaultAction(1).invoke() }
            )
            adsManager.loadInterAd(
                this,
                AdConfigManager.INTER_AD_RESULT,
            )
        } else {
            adsManager.showInterAd(
                this,
                AdConfigManager.INTER_AD_RESULT,
                { ResultInfoAction(this, 4).invoke() },
                { ResultDefaultAction(2).invoke() }
            )
        }

        binding?.inputField?.container?.setOnClickListener {

        }
        binding?.titleText?.rootView?.setOnClickListener {

        }
        binding?.subtitleText?.rootView?.setOnClickListener {

        }

        // Both values come from PrefsStore, so a stale "bc_raw" from an earlier scan is shown if
        // the caller did not overwrite it.
        val rawValue = pref.getString("bc_raw")
        val barcodeFormat = AppUtils.getBarcodeFormat(barcodeValue)

        // Only the text and format are known here, so the rebuilt Result has no raw bytes or
        // points; the timestamp set by the Result constructor is what the history dates below are
        // formatted from.
        zxingResult = Result(
            rawValue,  // Raw data from the barcode
            null,  // No rawBytes available if not from a file
            null,  // No ResultPoints without scanning
            barcodeFormat
        )
        // Serialized before any parsing so the stored history row keeps exactly this Result;
        // onActivityResult later deserializes the same shape with GsonBuilder.
        val resultJson = Gson().toJson(zxingResult)
        // Two-dimensional formats get a larger bitmap
        barcodeBitmap =
            if (barcodeValue != 256 && barcodeValue != 2048 && barcodeValue != 4096 && barcodeValue != 16) {
                try {
                    BarcodeImageGenerator.generate(this, rawValue, barcodeFormat, 200)
                } catch (e: Exception) {
                    BitmapFactory.decodeResource(resources, R.drawable.ic_empty_barcode)
                }
            } else {
                try {
                    BarcodeImageGenerator.generate(this, rawValue, barcodeFormat, 500)
                } catch (e: Exception) {
                    BitmapFactory.decodeResource(resources, R.drawable.ic_empty_barcode)
                }
            }

        // Runs only for codes ScanResultHelper.isExtendedFlag accepts and only with
        // "product_search" on. Text beginning with "978" goes to the book lookup and anything else
        // to the food lookup, for example "9780000000000" to getBookData and "5000000000000" to
        // getFoodData.
        if (ScanResultHelper.isExtendedFlag(barcodeValue) && pref.getBoolean("product_search")) {
            if (rawValue.startsWith("978")) getBookData(
                rawValue
            ) else getFoodData(
                rawValue
            )
        }

        // Fills the detail view from shared ScanState values, using AppState.rewardCount as the
        // fourth argument.
        val emptyFields = ScanState.emptyValues
        if (emptyFields != null) {
            ScanResultHelper.populateTypedRows(
                this,
                binding?.descriptionText?.detailView,
                emptyFields,
                AppState.rewardCount,
                false
            )
        }

        // Formatted values left in BarcodeDefaults, for example by an earlier edit round trip, are
        // drawn into the same detail view.
        BarcodeDefaults.defaultValue?.let {
            ScanResultHelper.populateFormattedValues(
                this,
                binding?.descriptionText?.detailView,
                it,
                BarcodeDefaults.index,
                false
            )
        }

        // Everything below, including saving history and setting ScanState.currentItem, happens
        // only when ZXing can parse the Result; a null parse leaves the screen with just the
        // bitmap and toolbar.
        parsedResult = ResultParser.parseResult(zxingResult)
        if (parsedResult != null) {
            val currentModule = ScanResultHelper.createResultTypeModule(
                this, parsedResult!!
            )
            val titleText = getString(AppUtils.getFormatName(barcodeFormat)).also {
                resultCodeType = it
            }
            // The toolbar reads as the format name followed by the content type in parentheses.
            binding?.toolbarLayout?.titleText?.text = "$titleText (${getString(currentModule.type)})"

            // Compares the resolved strings, not the formats. When the format name equals
            // q_code_value the heading shows the content type and its icon; for any other format
            // it shows the format name and format icon.
            if (getString(AppUtils.getFormatName(barcodeFormat)) == getString(R.string.q_code_value)) {
                binding?.descriptionText?.titleText?.text = getString(currentModule.type)
                binding?.descriptionText?.inputField?.setImageResource(currentModule.icon)

            } else {
                binding?.descriptionText?.titleText?.text = titleText
                binding?.descriptionText?.inputField?.setImageResource(AppUtils.getFormatIcon(barcodeFormat))

            }
            // URL results first get AppUtils.setUrlText and then have the plain text assigned as
            // well; with "webSearch" on, the text is also sent to AppUtils.searchOnWeb at once.
            currentModule.resultTxt?.let { resultTxt ->
                if (currentModule.type == R.string.url) {
                    AppUtils.setUrlText(this, binding?.descriptionText?.actionView, resultTxt)
                }
                binding?.descriptionText?.actionView?.text = resultTxt
                resultText = resultTxt
                if (pref.getBoolean("webSearch")) {
                    AppUtils.searchOnWeb(this, resultText!!)
                }
            }
            // Item actions built on this path receive ResultInfoAction with 12; the edit round
            // trip in onActivityResult builds the same list with 0.
            moduleList = ScanResultHelper.buildResultItems(
                this, (AppDelegate.instance ?: this), parsedResult!!, currentModule.resultTxt!!,
                ResultInfoAction(
                    this, 12
                )

            )
            // Example: five built items put item 0 in the header and give the adapter the
            // remaining four. An empty list leaves the header and adapter untouched.
            if (moduleList.size > 0) {
                this.currentModule = moduleList.removeAt(0)
                this.currentModule?.let {
                    binding?.descriptionText?.iconView?.setImageResource(it.icon)
                    binding?.descriptionText?.subtitleView?.text = it.text
                    binding?.descriptionText?.secondaryView?.setOnClickListener(
                        ActionBlockClickListener(
                            it,
                            1
                        )
                    )
                }
                resultAdapter?.updateItems(moduleList)
            }

            if (pref.getBoolean("autoCopy")) {
                // Copies what the description view shows, so a URL result copies its displayed
                // text.
                AppUtils.copyToClipboard(this, binding?.descriptionText?.actionView?.text.toString())
            }
            if (pref.getBoolean("saveHistory")) {
                // The note and favourite default to null and 0. A history entry keeps its own
                // values. A new scan with "duplicate_scanning" off copies them from an existing
                // row with the same text, and these lookups run on the calling thread.
                zxingResult?.let { scanResult ->
                    var note: String? = null
                    var isFav: Int? = 0
                    if (isFromHistory) {
                        note = ScanState.currentItem?.genNote
                        isFav = ScanState.currentItem?.isFav
                    } else if (!pref.getBoolean("duplicate_scanning")) {
                        val db = ScanDatabase.getInstance(this).scanDao()
                        note = db.findNoteByText(scanResult.text)
                        isFav = db.getIdByContent(scanResult.text)
                    }
                    // Only launches without an action write a row and set ScanState.currentItem,
                    // so a "create_history" launch never inserts a new history row here.
                    if (intent == null || intent.action == null) {
                        val model = ScanDataEntity(
                            scanResult.text,
                            parsedResult!!.type.toString(),
                            "null",
                            CommonUtils.formatResultDate(
                                scanResult,
                                AppUtils.dateTimePattern
                            ),
                            CommonUtils.formatResultDate(
                                scanResult,
                                AppUtils.datePattern
                            ),
                            resultJson,
                            CommonUtils.formatResultDate(
                                scanResult,
                                AppUtils.timePattern
                            ),
                            note,
                            isFav,
                            0.0,
                            0.0
                        )

                        // Published before the insert starts, so edit and export see this entity
                        // even while the write is still pending.
                        ScanState.currentItem = model

                        // The insert runs on an IO scope that is not tied to this activity, so it
                        // goes on after the screen closes.
                        CoroutineScope(Dispatchers.IO).launch {
                            ScanDatabase.getInstance(this@ScanResultInfoActivity).scanDao().insertScan(model)
                        }
                    }
                }
            } else {
                // With history saving off, the same entity is built with no note and favourite 0
                // and kept only in ScanState.currentItem, so edit and export still have something
                // to work on.
                zxingResult?.let { scanResult ->
                    ScanState.currentItem = ScanDataEntity(
                        scanResult.text,
                        parsedResult!!.type.toString(),
                        "null",
                        CommonUtils.formatResultDate(
                            scanResult,
                            AppUtils.dateTimePattern
                        ),
                        CommonUtils.formatResultDate(
                            scanResult,
                            AppUtils.datePattern
                        ),
                        resultJson,
                        CommonUtils.formatResultDate(
                            scanResult,
                            AppUtils.timePattern
                        ),
                        null,
                        0,
                        0.0,
                        0.0
                    )

                }
            }
        }
        // Premium users get the native ad frame hidden after it was already requested above.
        if (isPremium()) {
            binding?.let { AppUtils.hideView(it.frameLayout) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 110 is the edit screen opened by openEditScreen. Only an "isEdited" true result
        // rebuilds the screen, from whatever JSON ScanState.currentItem holds at that moment.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            val isEdited = data?.getBooleanExtra("isEdited", false)
            if (isEdited == true) {
                val resultJson = ScanState.currentItem?.result
                val result = GsonBuilder()
                    .serializeNulls().create().fromJson(resultJson, Result::class.java)
                val text = result.text
                val barcodeFormat = result.barcodeFormat
                // This local shadows the barcodeValue field. The product lookup check further down
                // reads this local, so it follows the edited code's format.
                val barcodeValue = AppUtils.getFormatValue(result.barcodeFormat)

                // Two-dimensional formats get a larger bitmap
                barcodeBitmap =
                    if (barcodeValue == 16 || barcodeValue == 256 || barcodeValue == 2048 || barcodeValue == 4096) {
                        try {
                            BarcodeImageGenerator.generate(this, text, barcodeFormat, 500)
                        } catch (e: Exception) {
                            BitmapFactory.decodeResource(resources, R.drawable.ic_empty_barcode)
                        }
                    } else {
                        try {
                            BarcodeImageGenerator.generate(this, text, barcodeFormat, 200)
                        } catch (e: Exception) {
                            BitmapFactory.decodeResource(resources, R.drawable.ic_empty_barcode)
                        }
                    }

                parsedResult = ResultParser.parseResult(result)
                if (parsedResult != null) {
                    // Only the description text, header item and list are refreshed here; the
                    // toolbar title, heading title and icon keep the values set in onCreate.
                    val currentModule = ScanResultHelper.createResultTypeModule(
                        this, parsedResult!!
                    )
                    currentModule.resultTxt?.let { resultTxt ->
                        if (currentModule.type == R.string.url) {
                            AppUtils.setUrlText(
                                this,
                                binding?.descriptionText?.actionView,
                                resultTxt
                            )
                        }
                        binding?.descriptionText?.actionView?.text = resultTxt
                        resultText = resultTxt
                    }
                    moduleList = ScanResultHelper.buildResultItems(
                        this,
                        (AppDelegate.instance ?: this),
                        parsedResult!!, currentModule.resultTxt!!, ResultInfoAction(
                            this,
                            0
                        )
                    )
                    if (moduleList.size > 0) {
                        this.currentModule = moduleList.removeAt(0)
                        this.currentModule?.let {
                            binding?.descriptionText?.iconView?.setImageResource(it.icon)
                            binding?.descriptionText?.subtitleView?.text = it.text
                            binding?.descriptionText?.secondaryView?.setOnClickListener(
                                ActionBlockClickListener(
                                    it,
                                    0
                                )
                            )

                        }
                        resultAdapter?.updateItems(moduleList)
                    }
                }
                // Hides the secondary block and the three placeholder rows and shows the
                // description; a product lookup started just after may hide the description again
                // until its answer arrives.
                updateLoadingState()
                if (ScanResultHelper.isExtendedFlag(barcodeValue) && PrefsStore.getInstance(this@ScanResultInfoActivity).getBoolean("product_search")) {
                    if (result.text.startsWith("978")) getBookData(
                        result.text
                    ) else getFoodData(
                        result.text
                    )
                }
                // Stored back into BarcodeDefaults so a later onCreate draws these edited values
                // instead of the old ones.
                val parsedValues = ScanResultHelper.toFormattedValues(this@ScanResultInfoActivity, parsedResult!!)
                BarcodeDefaults.defaultValue = parsedValues

                ScanResultHelper.populateFormattedValues(
                    this@ScanResultInfoActivity,
                    binding?.descriptionText?.detailView,
                    parsedValues,
                    BarcodeDefaults.index,
                    false
                )

            }
        } else if (requestCode == 1212 && resultCode == RESULT_OK) {
            // Request 1212 with RESULT_OK hides the ad frame the same way premium users get it in
            // onCreate.
            binding?.let { AppUtils.hideView(it.frameLayout) }
        } else if (requestCode == 220 && resultCode == RESULT_OK) {
            // Request 220 with RESULT_OK shows the success dialog with ResultDefaultAction(0).
            DialogHelper.showSuccessDialog(this, ResultDefaultAction(0))
        }
    }

    override fun onBackPressed() {
        exitDialog?.let {
            if (it.isShowing) {
                dismissDialog()
                return
            }
        }
        // The ad's funBlock leads to handleExitConfirmed and its onAdClose to handleBackPress; see
        // showExitAd.
        showExitAd(::handleExitConfirmed, ::handleBackPress)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {

            // A destroy that follows a confirmed back exit sets backPressed first and so skips
            // this event.
            if (!backPressed) logEvent(
                "exit_on_destroy_result",
                AppUtils.getEventParams(this@ScanResultInfoActivity)
            )

            isFromHistory = false
            // Resets "bid_value" to -1 on every destroy; any exception during this cleanup is
            // logged and swallowed.
            PrefsStore.getInstance(this).putInt("bid_value", -1)
        } catch (e: Exception) {
            Log.d("TAGGED", "onDestroy: " + e.message)
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request 1001 counts as granted when either the first or the second result is granted,
        // for example denied then granted still passes.
        if (requestCode == 1001 && grantResults.isNotEmpty() &&
            (grantResults[0] == PackageManager.PERMISSION_GRANTED ||
                    grantResults.size > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)
        ) {
            // Records a one-time grant and resets the denial tracking counters.
            val grantPrefs = PrefsStore.getInstance(this)
            grantPrefs.putBoolean("location_permission_granted", true)
            grantPrefs.putBoolean("location_permission_always", false)
            grantPrefs.putBoolean("location_permission_one_time", true)

            val trackingPrefs = PrefsStore.getInstance(this)
            trackingPrefs.putInt("location_permission_denied_count", 0)
            trackingPrefs.putInt("location_permission_last_request_session", -1)
            Log.d("LocationPermissionUtils", "Permission denial tracking reset")
        }
    }

    /** The details screen of a look-up: its heading, the details under [key], and its opening animation. */
    fun intentBuilder(screen: Class<*>, title: String, details: String?, key: String, enterAnim: Int): Intent {
        // The transition is set while building the Intent, and callers set it again after
        // startActivity.
        overridePendingTransition(enterAnim, 0)
        // The details are stored under an extra named by key, and key itself under EXTRA_DATA_KEY;
        // for example key "book_data" yields EXTRA_DATA_KEY = "book_data" plus "book_data" =
        // details, so the details screen first reads the name and then the value.
        return Intent(this, screen)
            .putExtra(ScanResultDetailsActivity.EXTRA_TITLE, title)
            .putExtra(ScanResultDetailsActivity.EXTRA_DATA_KEY, key)
            .putExtra(key, details)
    }

    /** The book of an ISBN from the books service, as lines of text; null when none is found. */
    suspend fun getBarcodeInfoFromCDE(isbn: String): String? = try {
        // Queries with "isbn:" plus the code and a fields selector limited to title, authors,
        // image links, language and published date.
        val book = network.ApiClient(this).booksService
            .getBooks("isbn:$isbn", "items(volumeInfo(title,authors,imageLinks,language,publishedDate))")
            .toModel()
        // Null fields are dropped before joining; a book with only a title and language gives two
        // lines. No fields at all, or any exception from the call, gives null.
        listOfNotNull(book.title, book.authors, book.publishedDate, book.language).joinToString("\n").ifEmpty { null }
    } catch (e: Exception) {
        null
    }

    /** The product of a barcode from the food service, as lines of text; null when none is found. */
    suspend fun getFoodInfoFromOpenApi(code: String): String? = try {
        // Same shape as the book lookup: the name, quantity, categories and ingredients that are
        // present, one per line, and null on an empty answer or any exception.
        val food = network.ApiClient(this).foodApi.getProductByBarcode(code).toModel()
        listOfNotNull(food.name, food.quantity, food.categories, food.ingredients).joinToString("\n").ifEmpty { null }
    } catch (e: Exception) {
        null
    }

    /**
     * Swaps the description for a shimmer and restores it when the lookup ends. The click handler
     * is installed even when the lookup returned null, so the details screen then gets a null
     * value.
     */
    fun getBookData(bookId: String) {
        binding?.descriptionText?.let { AppUtils.hideView(it.rootView) }
        binding?.secondaryText?.let { AppUtils.showView(it.shimmerLayout) }
        // Runs in lifecycleScope, so the lookup is cancelled with the activity and the view
        // updates never touch a destroyed screen.
        lifecycleScope.launch(Dispatchers.IO) {
            val scanResult2 = getBarcodeInfoFromCDE(bookId)
            withContext(Dispatchers.Main) {
                binding?.secondaryText?.let { AppUtils.hideView(it.shimmerLayout) }
                binding?.descriptionText?.let { AppUtils.showView(it.rootView) }
                binding?.descriptionText?.secondaryView?.setOnClickListener {
                    startActivity(
                        intentBuilder(
                            ScanResultDetailsActivity::class.java,
                            "Extended Result",
                            scanResult2,
                            "book_data",
                            R.anim.slide_up
                        )
                    )
                    overridePendingTransition(R.anim.slide_up, 0)
                }
            }
        }
    }

    /**
     * Same flow as getBookData using the food lookup; its details are also passed under
     * "book_data".
     */
    fun getFoodData(foodCode: String) {
        binding?.descriptionText?.let { AppUtils.hideView(it.rootView) }
        binding?.secondaryText?.let { AppUtils.showView(it.shimmerLayout) }
        lifecycleScope.launch(Dispatchers.IO) {
            val scanResult2 = getFoodInfoFromOpenApi(foodCode)
            withContext(Dispatchers.Main) {
                binding?.secondaryText?.let { AppUtils.hideView(it.shimmerLayout) }
                binding?.descriptionText?.let { AppUtils.showView(it.rootView) }
                binding?.descriptionText?.secondaryView?.setOnClickListener {
                    startActivity(
                        intentBuilder(
                            ScanResultDetailsActivity::class.java,
                            "Extended Result",
                            scanResult2,
                            "book_data",
                            R.anim.slide_up
                        )
                    )
                    overridePendingTransition(R.anim.slide_up, 0)
                }

            }

        }
    }

    /** Shows the product loadFoodData found, as getFoodData does: a tap on the description opens its lines. */
    fun showFoodDetails(response: com.dravofen.qr.barcodescanner.barcodereader.api.FoodApiResponse, code: String) {
        // Unlike the suspend lookups this keeps an empty join, so a product with no fields opens
        // the details screen with an empty string.
        val food = response.toModel()
        val details = listOfNotNull(food.name, food.quantity, food.categories, food.ingredients).joinToString("\n")
        binding?.secondaryText?.let { AppUtils.hideView(it.shimmerLayout) }
        binding?.descriptionText?.let { AppUtils.showView(it.rootView) }
        binding?.descriptionText?.secondaryView?.setOnClickListener {
            startActivity(intentBuilder(ScanResultDetailsActivity::class.java, "Extended Result", details, "book_data", R.anim.slide_up))
            overridePendingTransition(R.anim.slide_up, 0)
        }
    }

    /**
     * Leaves the result in its final layout: secondary block and placeholder rows hidden,
     * description shown.
     */
    fun updateLoadingState() {
        binding?.secondaryText?.rootGroup?.let { AppUtils.hideView(it) }
        binding?.descriptionText?.rootView?.let { AppUtils.showView(it) }
        binding?.inputField?.container?.let { AppUtils.hideView(it) }
        binding?.titleText?.rootView?.let { AppUtils.hideView(it) }
        binding?.subtitleText?.rootView?.let { AppUtils.hideView(it) }
    }

    fun openViewQr() {
        val intent = Intent(this, ViewQrActivity::class.java)
        // Passes the heading text as shown, so its value depends on the q_code_value comparison in
        // onCreate.
        intent.putExtra(
            "result_type_tv",
            binding?.descriptionText?.titleText?.text.toString()
        )
        intent.putExtra("result_code_type", resultCodeType)
        intent.putExtra("result_data_tv", resultText)
        intent.putExtra("is_from_scan", true)
        intent.putExtra("is_from_scan_intent", isFromIntent)
        startActivity(intent)
    }

    fun openEditScreen() {
        // The edit screen receives the current entity as JSON in PrefsStore, not as an extra; its
        // result arrives back in onActivityResult under request 110.
        PrefsStore.getInstance(this).putString("edit_type", "Scan")
        PrefsStore.getInstance(this).putString("edit_result",
            Gson().toJson(ScanState.currentItem)
        )
        val intent = Intent(this, EditQrActivity::class.java)
        startActivityForResult(intent, 110)
    }

    fun dismissDialog() {
        if (exitDialog?.isShowing == true) exitDialog?.dismiss()
    }

    fun handleExitConfirmed() {
        // Set before finishing so onDestroy does not log the exit event.
        backPressed = true
        logEvent(
            "scan_rslt_back_press",
            AppUtils.getEventParams(this@ScanResultInfoActivity)
        )
        super.onBackPressed()
    }

    fun handleBackPress() {
        // Exits straight away when "noShowExitDialog_new" is set or AppState.splashShown is true;
        // otherwise it logs the same event and shows the rating dialog without setting
        // backPressed, so the screen stays open.
        if (PrefsStore.getInstance(this).getBoolean("noShowExitDialog_new") || AppState.splashShown) {
            backPressed = true
            logEvent(
                "scan_rslt_back_press",
                AppUtils.getEventParams(this@ScanResultInfoActivity)
            )
            super.onBackPressed()
        } else {
            logEvent(
                "scan_rslt_back_press",
                AppUtils.getEventParams(this@ScanResultInfoActivity)
            )
            AppUtils.showRatingDialog(this, ResultInfoAction(
                this, 5), true)
        }
    }

    fun showExitAd(
        onPositiveAction: () -> Unit, onNegativeAction: () -> Unit,
    ) {

        val adsManager = AdsManagerX
        // Always tries the splash interstitial, whatever was shown on entry, then loads the result
        // interstitial for the next time.
        adsManager.showInterAd(
            this,
            AdConfigManager.INTER_AD_SPLASH,
            onAdClose = { onNegativeAction() },
            funBlock = { onPositiveAction() },
        )
        adsManager.loadInterAd(
            this,
            AdConfigManager.INTER_AD_RESULT,
        )

    }

    fun requestStoragePermission(isFullScreen: Boolean, withEmail: Boolean) {
        // Below Android 11 the export goes through c_2.d with the storage permissions and a
        // ScanActionTask carrying both flags. From Android 11 on it exports ScanState.currentItem
        // directly and closes the exit dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            c_2.d(
                this, perms, null,
                ScanActionTask(
                    this, withEmail, isFullScreen, 0
                )
            )
        } else {
            AppUtils.exportResult(
                this, withEmail, isFullScreen,
                ScanState.currentItem
            )
            dismissDialog()
        }
    }
}
