/*
 * Shows the decoded result of one scan. onCreate reads the raw text and format value from
 * PrefsStore, rebuilds a ZXing Result, renders a barcode image, parses the content into a typed
 * module, and fills the header, result text and action list from it. Depending on preferences it
 * also copies the text, opens a web search, starts a book or food look-up behind a shimmer until
 * updateResultViews runs on the main thread, and builds a ScanDataEntity for ScanState.currentItem
 * that is written on an IO coroutine when history saving is on. Interstitial and native ads are
 * shown at creation and on back press. Returning from the edit screen with request 110 repeats the
 * image, parse and action-list steps from ScanState.currentItem.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import app.actions.ActionBlockClickListener
import app.actions.ClickHandler
import app.actions.CommonUtils
import app.actions.DeferredAction
import app.actions.ItemBindingAdapter
import app.actions.ResultDefaultAction
import app.actions.ScanActionTask
import app.actions.ScanResultAction
import app.actions.ScanResultClickListener
import app.actions.ScanResultHelper
import app.actions.ScanState
import app.binding.ScanResultInfoBinding
import app.database.ScanDataEntity
import app.editor.EditorController
import barcode.BarcodeImageGenerator
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.BarcodeDefaults
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils as UiAppUtils
import app.main.handlers.AppState
import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.EditQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResult
import com.google.zxing.client.result.ResultParser
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.isPremium
import com.hm.admanagerx.isRemoteShowAd
import com.hm.admanagerx.utility.logEvent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList

class ScanResultInfoActivityNew : BaseActivity() {

    /**
     * Format value read from "bc_value" in onCreate; it picks the image size, decides whether
     * product look-ups may run, and is turned into a BarcodeFormat by AppUtils.toBarcodeFormat.
     */
    private var barcodeValue = 0
    /**
     * Built in onCreate from the stored text and format, with no raw bytes or result points.
     */
    var rawResult: Result? = null
    private var parsedResult: ParsedResult? = null
    /**
     * Text currently shown in resultDataTv, passed on to the view screen.
     */
    private var resultText: String? = null
    /**
     * Label of the barcode format, used in the header and passed on to the view screen.
     */
    private var resultCodeType: String? = null
    /**
     * While this dialog is showing, a back press only dismisses it, through onBackPressed and
     * dismissDialog.
     */
    @JvmField
    var resultDialog: EditorController? = null

    private var isFromHistory = false
    private var isFromIntent = false

    var binding: ScanResultInfoBinding? = null

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Action items for the parsed content once the first one has been taken out for the main row;
     * the rest feed resultAdapter.
     */
    private var moduleList: java.util.ArrayList<ScanResultItemModule> = ArrayList()
    @JvmField
    var qrBitmap: Bitmap? = null

    @JvmField
    var currentItemModule: ScanResultItemModule? = null

    init {
        CoroutineScope(Dispatchers.IO)
    }

    private val handler = Handler(Looper.getMainLooper())
    @JvmField
    var isExiting = false;

    /**
     * Requested only below Android 11, in requestStoragePermission.
     */
    private val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    private var resultAdapter: ItemBindingAdapter? = null
    var savedTimestamp: Long? = null

    /**
     * Shows the confirm dialog with ScanResultAction(this, 4) only when both the
     * "noShowExitDialog_new" preference and AppState.splashShown are false. Otherwise it marks the
     * exit and calls super.onBackPressed, which skips this class's override so the ad flow is not
     * entered again.
     */
    fun handleBackPress() {
        if (!PrefsStore.getInstance(this)
                .getBoolean("noShowExitDialog_new") && !AppState.splashShown
        ) {
            logEvent("scan_rslt_back_press", AppUtils.isFirstLaunchAfterUpdate(this))
            UiAppUtils.showConfirmDialog(this, ScanResultAction(this, 4), true)
        } else {
            isExiting = true
            logEvent("scan_rslt_back_press", AppUtils.isFirstLaunchAfterUpdate(this))
            super.onBackPressed()
        }
    }


    /**
     * Leaves without the exit-dialog check; onBackPressed passes it as the skip action of
     * showInterAdThen.
     */
    fun finishAfterBackPress() {
        isExiting = true
        logEvent("scan_rslt_back_press", AppUtils.isFirstLaunchAfterUpdate(this))
        super.onBackPressed()
    }

    /**
     * Handles three request codes, each only on RESULT_OK: 1212 hides the ad container, 110
     * refreshes after EditQrActivity, and 220 shows the rating dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1212
            && resultCode == RESULT_OK
        ) {
            binding?.container?.let { AppUtils.setViewGone(it) }
        } else if (requestCode == 110 && resultCode == RESULT_OK) {
            // A missing extra counts as false, so nothing is refreshed when the editor returns
            // without an edit.
            val isEdited = data?.getBooleanExtra("isEdited", false) == true
            if (isEdited) {
                // The edited item is parsed again and the result views are refreshed.
                val jsonItem = ScanState.currentItem?.result
                // The JSON comes from the entity's result field, which onCreate fills with
                // Gson().toJson(rawResult). If currentItem or its result is null, fromJson returns
                // null and the !! throws.
                val gson: Gson = GsonBuilder().serializeNulls().create()
                val rawResult = gson.fromJson(jsonItem, Result::class.java)!!
                val resultContent = rawResult.text
                val barcodeType = rawResult.barcodeFormat
                // Flags 16, 256, 2048 and 4096 are rendered at size 500 and every other flag at
                // 200; any exception falls back to the bundled drawable.
                val formatFlag = AppUtils.formatToFlag(rawResult.barcodeFormat)
                qrBitmap = try {
                    when {
                        formatFlag == 16 || formatFlag == 256
                                || formatFlag == 2048 || formatFlag == 4096 -> {
                            BarcodeImageGenerator.generate(
                                this, resultContent, barcodeType, 500
                            )
                        }

                        else -> {
                            BarcodeImageGenerator.generate(this, resultContent, barcodeType, 200)
                        }
                    }
                } catch (e: Exception) {
                    BitmapFactory.decodeResource(resources, R.drawable.ic_qr_black_24dp)
                }
                binding?.icon?.setImageBitmap(qrBitmap)
                parsedResult = ResultParser.parseResult(rawResult)
                if (parsedResult != null) {
                    val module = ScanResultHelper.createResultTypeModule(this, parsedResult!!)
                    val resultTxt = module.resultTxt
                    if (resultTxt != null) {
                        // Only URL-type results get the underlined, clickable text.
                        if (module.type == R.string.txt_url) {
                            AppUtils.setUnderlinedClickListener(
                                this,
                                binding?.mainResultLayout?.resultDataTv,
                                resultTxt
                            )
                        }
                        binding?.mainResultLayout?.resultDataTv?.text = resultTxt
                        resultText = resultTxt
                    }
                    moduleList = ScanResultHelper.buildResultItems(this, BaseCreateFragment.mContext ?: this, parsedResult!!, module.resultTxt!!, ScanResultAction(this, 3))
                    if (moduleList.size > 0) {
                        // The first item becomes the main row and the remainder goes to the
                        // adapter; for example, four items give one main row and three list
                        // entries.
                        currentItemModule = moduleList.removeAt(0)
                        currentItemModule?.let { item ->
                            binding?.mainResultLayout?.ivRedirectIcon?.setImageResource(
                                item.icon
                            )
                            binding?.mainResultLayout?.tvDesc?.text = item.text
                            binding?.mainResultLayout?.layoutItem?.setOnClickListener(
                                ActionBlockClickListener(item, 2)
                            )
                        }
                        resultAdapter?.updateItems(moduleList)

                    }
                }

                // Hides the shimmer and the extra rows first; a look-up started below shows the
                // shimmer again until its own block calls this method.
                updateResultViews()

                // Look-ups run only when barcodeValue is none of the four values and
                // "product_search" is on. Text starting with "978", such as "9780306406157", goes
                // to the book look-up, and anything else goes to the food look-up.
                if (barcodeValue != 256 && barcodeValue != 2048
                    && barcodeValue != 4096 && barcodeValue != 16
                ) {
                    if (PrefsStore.getInstance(this).getBoolean("product_search")) {
                        if (rawResult.text.startsWith("978")) {
                            getBookData(rawResult.text)
                        } else {
                            getFoodData(rawResult.text)
                        }
                    }
                }
                val values = ScanResultHelper.toFormattedValues(this, parsedResult!!)
                // Kept in BarcodeDefaults so that a later onCreate can fill typedView again from
                // the same values.
                BarcodeDefaults.defaultValue = values
                ScanResultHelper.populateFormattedValues(
                    this, binding?.mainResultLayout?.typedView,
                    values, BarcodeDefaults.index, false
                )
            }
        } else if (requestCode == 220
            && resultCode == RESULT_OK
        ) {
            UiAppUtils.showRatingDialog(this, ResultDefaultAction(3))
        }
    }

    /**
     * An open result dialog is closed first; otherwise leaving goes through the interstitial, with
     * the exit dialog or a direct finish as its two outcomes.
     */
    override fun onBackPressed() {
        if (resultDialog != null && resultDialog!!.isShowing) {
            dismissDialog()
        } else {
            showInterAdThen({
                handleBackPress()
            }, {
                finishAfterBackPress()
            })
        }
    }

    /**
     * action runs through DeferredAction from onAdClose and skipAction from funBlock. The result
     * interstitial is then loaded so a later call has one ready.
     */
    fun showInterAdThen(action: () -> Unit, skipAction: () -> Unit) {

        AdsManagerX.showInterAd(
            this,
            AdConfigManager.INTER_AD_SPLASH,
            onAdClose = { DeferredAction(action, 3).invoke() },
            funBlock = { DeferredAction(skipAction, 2).invoke() }
        )
        AdsManagerX.loadInterAd(this, AdConfigManager.INTER_AD_RESULT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.updateStatusBar(this)
        binding = ScanResultInfoBinding.inflate(layoutInflater)
        setContentView(binding!!.getRoot())
        Log.e("ScanDebug", "ScanResultInfoActivityNew called")
        // Resets "is_not_back_press" to false each time the screen is created.
        PrefsStore.getInstance(this).putBoolean2("is_not_back_press", false)

        barcodeValue = PrefsStore.getInstance(this)
            .getInt("bc_value")
        isFromHistory = PrefsStore.getInstance(this)
            .getBoolean("result_history")
        isFromIntent = PrefsStore.getInstance(this)
            .getBoolean("result_from_intent")
        // Scans opened from history are logged without the first-launch-after-update value.
        if (isFromHistory) {
            logEvent("scan_result_activity")
        } else {
            logEvent(
                "scan_result_activity",
                AppUtils.isFirstLaunchAfterUpdate(this)
            )
        }

        binding?.header?.headerText?.text = getString(R.string.scan_result)
        binding?.header?.headerBack?.setOnClickListener(
            ScanResultClickListener(
                this@ScanResultInfoActivityNew,
                0
            )
        )
        binding?.header?.copyResult?.let {
            AppUtils.setViewVisible(
                it
            )
        }
        binding?.header?.copyResult?.setOnClickListener(
            ScanResultClickListener(
                this@ScanResultInfoActivityNew,
                1
            )
        )
        resultAdapter = ItemBindingAdapter(1)
        binding?.resultBottomInfoRlv?.adapter = resultAdapter

        // The layout must be set on the shared ad config before loadNativeAd so that the remote
        // flag decides between a native and a banner layout.
        val isNativeRequired = isRemoteShowAd("is_native_ad_or_banner")
        AdConfigManager.NATIVE_AD_MM.adConfig.nativeAdLayout =
            if (isNativeRequired) R.layout.native_ad_layout_media else R.layout.banner_ad_layout_new
        AdsManagerX.loadNativeAd(this, AdConfigManager.NATIVE_AD_MM, binding?.container)

        // When the splash interstitial is already loaded it is shown and the result interstitial
        // is preloaded; otherwise the result interstitial is shown directly.
        if (AdsManagerX.isInterAdLoaded(this, AdConfigManager.INTER_AD_SPLASH)) {

            AdsManagerX.showInterAd(
                this,
                AdConfigManager.INTER_AD_SPLASH,
                { ScanResultAction(this, 11).invoke() },
                { ResultDefaultAction(4).invoke() }
            )
            AdsManagerX.loadInterAd(this, AdConfigManager.INTER_AD_RESULT)
        } else {
            AdsManagerX.showInterAd(
                this,
                AdConfigManager.INTER_AD_RESULT,
                { ScanResultAction(this, 12).invoke() },
                { ResultDefaultAction(5).invoke() }
            )
        }

        binding?.scanSearchWeb?.appLogoSearchCard?.setOnClickListener(
            ClickHandler(
                1
            )
        )
        binding?.excel?.excelRow?.setOnClickListener(
            ClickHandler(
                1
            )
        )
        binding?.resultActionLayout?.root?.setOnClickListener(
            ClickHandler(
                1
            )
        )

        val barcodeTxt: String = PrefsStore.getInstance(this).getString("bc_raw")
        val barcodeFormat = AppUtils.toBarcodeFormat(barcodeValue)
        // The ZXing Result constructor stamps the current time, and that timestamp later gives the
        // three date strings of the history entity.
        rawResult = Result(barcodeTxt, null, null, barcodeFormat)
        val gson = Gson()
        // This JSON is stored in the entity's result field and is what onActivityResult parses
        // back after an edit.
        val result = gson.toJson(rawResult)
        if (barcodeValue != 256 && barcodeValue != 2048
            && barcodeValue != 4096 && barcodeValue != 16
        ) {
            // Unlike the refresh after an edit, a look-up here also requires isProductBarcode to
            // accept the format value.
            if (ScanResultHelper.isProductBarcode(barcodeValue)
                && PrefsStore.getInstance(this).getBoolean("product_search")
            ) {
                if (barcodeTxt.startsWith("978")) {
                    getBookData(barcodeTxt)
                } else {
                    getFoodData(barcodeTxt)
                }
            }
        }
        qrBitmap = try {
            when {
                barcodeValue == 256 || barcodeValue == 2048
                        || barcodeValue == 4096 || barcodeValue == 16 -> {
                    BarcodeImageGenerator.generate(
                        this, barcodeTxt, barcodeFormat, 500
                    )
                }

                else -> {
                    BarcodeImageGenerator.generate(this, barcodeTxt, barcodeFormat, 200)
                }
            }
        } catch (e: Exception) {
            BitmapFactory.decodeResource(resources, R.drawable.ic_qr_black_24dp)
        }
        binding?.icon?.setImageBitmap(qrBitmap)
        // Both blocks write into typedView in this order, so when both sources are set the
        // formatted values are applied after the typed rows.
        if (ScanState.emptyValues != null) {
            ScanResultHelper.populateTypedRows(
                this,
                binding?.mainResultLayout?.typedView,
                ScanState.emptyValues!!,
                AppState.rewardCount,
                false
            )
        }

        if (BarcodeDefaults.defaultValue != null) {
            ScanResultHelper.populateFormattedValues(
                this,
                binding?.mainResultLayout?.typedView,
                BarcodeDefaults.defaultValue!!,
                BarcodeDefaults.index,
                false
            )
        }

        // Everything from here to the entity build sits in a try with an empty catch, so a failure
        // part-way leaves the views filled only up to that step.
        parsedResult = ResultParser.parseResult(rawResult)
        if (parsedResult != null) {
            try {
                val module = ScanResultHelper.createResultTypeModule(
                    this@ScanResultInfoActivityNew, parsedResult!!
                )
                resultCodeType = getString(AppUtils.getFormatLabelRes(barcodeFormat))
                binding?.mainResultLayout?.resultTypeTv?.text = getString(module.type)

                // The header becomes the format label followed by the content type label in
                // parentheses.
                binding?.header?.headerText?.text =
                    resultCodeType + " (" + getString(module.type) + ")"
                binding?.mainResultLayout?.resultTypeIcon?.setImageResource(module.icon)
                val resultTxt = module.resultTxt
                if (resultTxt != null) {

                    if (module.type == R.string.txt_url) {
                        AppUtils.setUnderlinedClickListener(
                            this,
                            binding?.mainResultLayout?.resultDataTv,
                            resultTxt
                        )
                    }
                    binding?.mainResultLayout?.resultDataTv?.text = resultTxt
                    resultText = resultTxt
                    // With "webSearch" on, a search for the result text opens as soon as the
                    // screen is created.
                    if (PrefsStore.getInstance(this@ScanResultInfoActivityNew)
                            .getBoolean("webSearch")
                    ) {
                        AppUtils.openSearch(this, resultTxt, null, 2)
                    }
                }

                moduleList = ScanResultHelper.buildResultItems(this@ScanResultInfoActivityNew, BaseCreateFragment.mContext ?: this@ScanResultInfoActivityNew, parsedResult!!, module.resultTxt!!, ScanResultAction(this, 10))
                if (moduleList.size > 0) {
                    currentItemModule = moduleList.removeAt(0)
                    currentItemModule?.let { item ->
                        binding?.mainResultLayout?.ivRedirectIcon?.setImageResource(
                            item.icon
                        )
                        binding?.mainResultLayout?.tvDesc?.text = item.text
                        binding?.mainResultLayout?.layoutItem?.setOnClickListener(
                            ActionBlockClickListener(item, 3)
                        )
                    }
                    resultAdapter?.updateItems(moduleList)

                }


                if (PrefsStore.getInstance(this@ScanResultInfoActivityNew)
                        .getBoolean("autoCopy")
                ) {
                    // Copies what resultDataTv shows, which is the module text when it is non-null
                    // and the layout's existing text otherwise.
                    AppUtils.copyToClipboard(
                        this, binding?.mainResultLayout?.resultDataTv?.text.toString()
                    )
                }

                if (PrefsStore.getInstance(this@ScanResultInfoActivityNew)
                        .getBoolean("saveHistory")
                ) {
                    val scanResult = rawResult
                    if (scanResult != null) {
                        val genNote: String?
                        var isFav: Int? = 0
                        // From history, the note and favourite come from the current item. With
                        // duplicate scanning off, they come from the DAO's look-ups by the same
                        // text. With duplicates allowed, there is no note and favourite stays 0.
                        if (isFromHistory) {
                            genNote = ScanState.currentItem?.genNote
                            isFav = ScanState.currentItem?.isFav
                        } else if (!PrefsStore.getInstance(this)
                                .getBoolean("duplicate_scanning")
                        ) {
                            genNote = ScanDatabase.getInstance(this).getScanDao()
                                .getDateByText(scanResult.text)
                            isFav = ScanDatabase.getInstance(this).getScanDao()
                                .getIdByText(scanResult.text)
                        } else {
                            genNote = null
                        }
                        // Records are only created for scans that were not started by an external intent.
                        if (intent == null || intent.action == null) {
                            PrefsStore.getInstance(this).getInt("bc_value")
                            // The three date strings are different formats of the same timestamp;
                            // both coordinates are 0.0.
                            val newEntity = ScanDataEntity(
                                scanResult.text,
                                parsedResult?.type.toString(),
                                "null",
                                AppUtils.dateTimeFormat.format(scanResult.timestamp),
                                AppUtils.dateFormat.format(scanResult.timestamp),
                                result,
                                AppUtils.timeFormat.format(scanResult.timestamp),
                                genNote,
                                isFav,
                                0.0,
                                0.0
                            )
                            // Set before the save starts, so the edit, save and share paths see
                            // the new entity right away.
                            ScanState.currentItem = newEntity
                            // The database write runs on an IO coroutine and does not block the
                            // main thread.
                            CoroutineScope(Dispatchers.IO).launch {
                                saveScanRecordBlock(
                                    this@ScanResultInfoActivityNew,
                                    this@ScanResultInfoActivityNew,
                                    newEntity
                                )
                            }
                        }
                    }
                } else {
                    PrefsStore.getInstance(this).getInt("bc_value")
                    val scanResult = rawResult
                    if (scanResult != null) {
                        // Without history saving, an entity is still built so the edit and share
                        // paths have a current item, with no note and favourite 0.
                        ScanState.currentItem = ScanDataEntity(
                            scanResult.text,
                            parsedResult?.type.toString(),
                            "null",
                            AppUtils.dateTimeFormat.format(scanResult.timestamp),
                            AppUtils.dateFormat.format(scanResult.timestamp),
                            result,
                            AppUtils.timeFormat.format(scanResult.timestamp),
                            null,
                            0,
                            0.0,
                            0.0
                        )
                    }
                }
            } catch (e: Exception) {
            }
        }
        // Premium users get no ad container, whichever ad was requested above.
        if (isPremium()) {
            binding?.container?.let { AppUtils.setViewGone(it) }
        }
    }

    /**
     * Logs the exit event only when isExiting was not set by a back navigation, then resets
     * "bid_value" to -1; any exception is only logged.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (!isExiting) {
                logEvent("exit_on_destroy_result", AppUtils.isFirstLaunchAfterUpdate(this))
            }
            isFromHistory = false
            PrefsStore.getInstance(this).putInt2("bid_value", -1)
        } catch (e: Exception) {
            CommonUtils.logDebug("onDestroy: ", e.message, "TAGGED")
        }
    }


    /**
     * Hides the result, shows the shimmer, and runs the look-up on lifecycleScope with the IO
     * dispatcher, so the coroutine is cancelled when the activity is destroyed.
     */
    fun getBookData(bookId: String) {
        binding?.mainResultLayout?.root?.let { AppUtils.setViewGone(it) }
        binding?.shimmerProgress?.shimmerLayout?.let { AppUtils.setViewVisible(it) }

        lifecycleScope.launch(Dispatchers.IO) {
            bookDataBlock(bookId = bookId, activity = this@ScanResultInfoActivityNew)
        }
    }

    /**
     * Same flow as getBookData; the parameter carries the scanned barcode text despite its name.
     */
    fun getFoodData(bookId: String) {
        binding?.mainResultLayout?.root?.let { AppUtils.setViewGone(it) }
        binding?.shimmerProgress?.shimmerLayout?.let { AppUtils.setViewVisible(it) }

        lifecycleScope.launch(Dispatchers.IO) {
            foodDataBlock(bookId = bookId, activity = this@ScanResultInfoActivityNew)
        }
    }

    /** Stores the scan in the history, as the scanner does; the row id goes back into the entity's uid. */
    private fun saveScanRecordBlock(context: Context, activity: ScanResultInfoActivityNew, entity: ScanDataEntity) {
        // Does nothing when no DAO can be obtained.
        val dao = ScanDatabase.getInstance(context)?.getScanDao() ?: return
        records.ScanRecordSaver.saveScanRecord(dao, entity, PrefsStore.getInstance(activity).getBoolean("duplicate_scanning"))
    }

    /** The book look-up for an ISBN; the loading state ends whether or not a book is found. */
    private suspend fun bookDataBlock(bookId: String, activity: ScanResultInfoActivityNew) {
        // Any exception from the request or its conversion is swallowed, so the views are still
        // restored afterwards.
        try {
            network.ApiClient(activity).booksService
                .getBooks("isbn:$bookId", "items(volumeInfo(title,authors,imageLinks,language,publishedDate))").toModel()
        } catch (e: Exception) {
            null
        }
        // Views may only be touched on the main thread, hence the switch back from IO.
        kotlinx.coroutines.withContext(Dispatchers.Main) { activity.updateResultViews() }
    }

    /** The food look-up for a barcode; the loading state ends whether or not a product is found. */
    private suspend fun foodDataBlock(bookId: String, activity: ScanResultInfoActivityNew) {
        try {
            network.ApiClient(activity).foodApi.getProductByBarcode(bookId).toModel()
        } catch (e: Exception) {
            null
        }
        kotlinx.coroutines.withContext(Dispatchers.Main) { activity.updateResultViews() }
    }

    /**
     * Ends the loading state by hiding the shimmer and showing the main result, and also hides the
     * web-search card, the excel row and the action layout.
     */
    fun updateResultViews() {
        binding?.shimmerProgress?.rootGroup?.let { AppUtils.setViewGone(it) }
        binding?.mainResultLayout?.root?.let { AppUtils.setViewVisible(it) }
        binding?.scanSearchWeb?.appLogoSearchCard?.let { AppUtils.setViewGone(it) }
        binding?.excel?.excelRow?.let { AppUtils.setViewGone(it) }
        binding?.resultActionLayout?.root?.let { AppUtils.setViewGone(it) }
    }

    /**
     * Below Android 11 the storage permissions and a ScanActionTask carrying the share and save
     * flags are passed on together. On newer versions the current item is saved or shared at once
     * and the dialog is closed.
     */
    fun requestStoragePermission(saveImage: Boolean, shareImage: Boolean) {
        // Storage permissions are only requested below Android 11.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val permissionTask = ScanActionTask(this, shareImage, saveImage, 1)
            com.facebook.appevents.c_2.d(this, storagePermissions, null, permissionTask)
        } else {
            AppUtils.saveOrShareImage(this, shareImage, saveImage, ScanState.currentItem)
            dismissDialog()
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    fun dismissDialog() {
        if (resultDialog != null && resultDialog!!.isShowing) {
            resultDialog?.dismiss()
        }
    }

    /**
     * Hands the current item to EditQrActivity as JSON in preferences under "edit_result"; request
     * code 110 routes its return to the refresh branch of onActivityResult.
     */
    fun openEditScreen() {
        PrefsStore.getInstance(this).putString2("edit_type", "Scan")
        PrefsStore.getInstance(this)
            .putString2("edit_result", Gson().toJson(ScanState.currentItem))
        startActivityForResult(
            Intent(this, EditQrActivity::class.java),
            110
        )

    }

    /**
     * Passes the shown type text, the format label, the result text under the key exactly as
     * written, and the scan and intent flags to ViewQrActivity.
     */
    fun openViewScreen() {

        val intent = Intent(this, ViewQrActivity::class.java).apply {
            putExtra("result_type_tv", binding?.mainResultLayout?.resultTypeTv?.text.toString())
            putExtra("result_code_type", resultCodeType)
            putExtra(
                "mBinding?.mainResultLayout?.resultDataTv",
                resultText
            )
            putExtra("is_from_scan", true)
            putExtra("is_from_scan_intent", isFromIntent)
        }
        startActivity(intent)
    }


}
