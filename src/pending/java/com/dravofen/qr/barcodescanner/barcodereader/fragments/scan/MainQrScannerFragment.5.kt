package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Point
import android.location.Location
import android.util.Log
import android.view.MotionEvent
import android.view.View
import app.qr.listeners.BarcodeDefaults
import app.qr.listeners.BaseCreateFragment
import app.binding.ScannerScreenBinding
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.utils.dateFormat
import com.dravofen.qr.barcodescanner.barcodereader.utils.dateTimeFormat
import com.dravofen.qr.barcodescanner.barcodereader.utils.formatFromFlag
import com.dravofen.qr.barcodescanner.barcodereader.utils.formatToFlag
import com.dravofen.qr.barcodescanner.barcodereader.utils.isFirstLaunchAfterUpdate
import com.dravofen.qr.barcodescanner.barcodereader.utils.setViewGone
import com.dravofen.qr.barcodescanner.barcodereader.utils.showView
import com.dravofen.qr.barcodescanner.barcodereader.utils.timeFormat
import com.dravofen.qr.barcodescanner.barcodereader.utils.toBarcodeFormat
import com.facebook.appevents.c_2
import com.facebook.appevents.e_2
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.client.result.ResultParser
import com.hm.admanagerx.utility.logEvent
import detection.ImageRotation
import app.database.ScanDataEntity
import app.feedback.FeedbackPlayer
import app.ui2.PrefsStore
import helpers.drawHighlightBoxes
import helpers.showManualScanTutorial
import helpers.trackFeatureUse
import app.scan.history.HistoryFragment
import app.scan.history.HistoryViewModel
import app.batch.BatchScanItem
import model.ScanResult
import app.actions.ScanState
import results.canEncode
import results.formatTimestamp
import results.getFormattedValues
import shapes.CrashReporter
import app.main.handlers.AppState

/**
 * Scanner screen. It turns a camera scan, a tap on one of several detected codes, or a typed code
 * into ScanState.currentItem and opens the matching result screen. A batch list is handed to
 * HistoryFragment.
 */
class MainQrScannerFragment : BaseCreateFragment() {

    private var mViewModel: HistoryViewModel? = null
    private var mBinding: ScannerScreenBinding? = null

    private var isIaScanner = false
    private var batchScanningList = ArrayList<BatchScanItem>()

    var currentLocation: Location? = null  // will hold the location
    lateinit var tinyDB: PrefsStore

    companion object

    /**
     * Shows the collected batch results. The flash is switched off and ads are disabled before the
     * history fragment opens.
     */
    private fun onBatchListAction(fragmentScan: MainQrScannerFragment) {
        with(fragmentScan) {
            mBinding?.topPanel?.setViewGone()
            updateFlashAnchorForBatch()
            // With an empty batch list, only the top panel and flash anchor change.
            if (batchScanningList.size > 0) {
                e_2.a = false
                AppState.flashEnabled = false
                fragmentScan.disableFlash()
                mViewModel?.results?.setValue(batchScanningList)
                val activity = mContext as? MainActivity
                activity?.let {
                    it.logEvent(
                        "show_batch_result_fragment",
                        it.isFirstLaunchAfterUpdate()
                    )
                    AppState.adsEnabled = false
                    it.uiState.isLoading.value = false
                    it.binding?.fragmentContainer?.showView()
                    // The history screen is added on top of the scanner, not in place of it, and
                    // goes on the back stack so Back returns to scanning. Committing after state
                    // is saved may drop the transaction if the activity is recreated.
                    it.supportFragmentManager.beginTransaction().apply {
                        add(R.id.fragmentContainer, HistoryFragment())
                        addToBackStack(null)
                    }.commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Picks the detected barcode whose bounding box contains the tap. It builds the same result
     * entry as a camera scan and opens the result screen.
     */
    private fun onManualResultTouch(
        barcodes: List<ImageRotation>, bitmap: Bitmap,
        fragmentScan: MainQrScannerFragment, v: View?, event: MotionEvent
    ): Boolean {
        with(fragmentScan) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                var result: CrashReporter?
                val point = Point()
                point.x = event.x.toInt()
                point.y = event.y.toInt()
                for (r in barcodes) {
                    result = null
                    val boundingBox = r.boundingBox
                    if (boundingBox != null) {
                        result = CrashReporter(boundingBox)
                    }
                    if (result != null) {
                        // Strict inequalities mean a touch exactly on a box edge misses. Barcodes
                        // are tested in list order, so where boxes overlap the first one wins and
                        // the loop stops there.
                        if (point.x > result.rect.left && point.x < result.rect.right && point.y > result.rect.top && point.y < result.rect.bottom) {
                            mContext?.logEvent(
                                "manual_scan_qr_click",
                                mContext?.isFirstLaunchAfterUpdate() == true
                            )

                            // The selection is timestamped with the tap time, not the capture
                            // time.
                            val scan = ScanResult(bitmap, r, System.currentTimeMillis(), 3)
                            e_2.a = false
                            AppState.currentValues = c_2.v(r)
                            val text: String = r.payload.text()
                            AppState.rewardCount = (r.payload.format())
                            mViewModel?.selection?.setValue(scan)
                            val barcodeFormat: BarcodeFormat = r.flags().formatFromFlag()
                            // Only the text and format feed the parser. Raw bytes and result
                            // points are left null.
                            val result2 = Result(text, null, null, barcodeFormat)
                            val result2Text = ResultParser.parseResult(result2)
                            if (result2Text != null) {
                                // The lookups run only when "duplicate_scanning" is false.
                                // Otherwise the count stays 0 and the previous time stays null.
                                // Both queries match on the raw text.
                                var dublicateCount: Int? = 0
                                var previousTimeAndDate: String? = null
                                if (!PrefsStore.getInstance(
                                        mContext
                                    )
                                        .getBoolean("duplicate_scanning")
                                ) {
                                    previousTimeAndDate =
                                        ScanDatabase.getInstance(mContext).scanDao()
                                            .findTextByCode(result2.text)
                                    dublicateCount =
                                        ScanDatabase.getInstance(mContext).scanDao()
                                            .countByCode(result2.text)
                                }
                                // Both coordinates are null when no location has been stored yet.
                                val latitude = currentLocation?.latitude
                                val longitude = currentLocation?.longitude
                                Log.e("resultText=", result2.text.toString())
                                // The third field is the literal four-letter string "null", not a
                                // null reference.
                                ScanState.currentItem = ScanDataEntity(
                                    result2.text,
                                    result2Text.type.toString(),
                                    "null",
                                    result2.formatTimestamp(dateTimeFormat),
                                    result2.formatTimestamp(dateFormat),
                                    Gson().toJson(result2),
                                    result2.formatTimestamp(timeFormat),
                                    previousTimeAndDate,
                                    dublicateCount,
                                    latitude,
                                    longitude
                                )
                                c_2.a = null
                            }
                            // The flag is read before it is cleared. The result screen gets this
                            // scan's value, and the next scan starts from false.
                            val resultFromHistory = isIaScanner
                            isIaScanner = false
                            mContext?.trackFeatureUse("scan_success")
                            if (requireActivity() is MainActivity) {
                                (requireActivity() as? MainActivity)?.showResult(
                                    false,
                                    resultFromHistory,
                                    1
                                )
                            }
                            return true
                        }
                    }
                }
            }
            // Returning true even when no box is hit consumes every event. The image view
            // therefore never handles touches itself, and only ACTION_DOWN is acted on.
            return true
        }
    }

    /**
     * Builds a result from a typed code. The format is inferred from which symbologies can encode
     * the text, and it is saved to preferences before the barcode result screen opens.
     */
    private fun makeCustomResult(code: String) {


        if (AppState.flashEnabled || AppState.vibrateEnabled) {
            (requireActivity() as? MainActivity)?.setChromeVisible(false)

        }

        // Format flag of the first symbology the code can be encoded in
        val resultFormat = when {
            // Checks run in order, so a code that several formats accept gets the earliest one
            // listed. A code none of them accept falls back to flag 1.
            code.canEncode(BarcodeFormat.EAN_13) -> {
                32
            }
            code.canEncode(BarcodeFormat.EAN_8) -> {
                64
            }
            code.canEncode(BarcodeFormat.UPC_A) -> {
                512
            }
            code.canEncode(BarcodeFormat.UPC_E) -> {
                1024
            }
            else -> {
                1
            }
        }.toBarcodeFormat()

        val result1 = Result(code, null, null, resultFormat)
        val result1Text = ResultParser.parseResult(result1)



        // This is null when the fragment is detached from its activity.
        BarcodeDefaults.defaultValue =  activity?.getFormattedValues(result1Text)
        // ZXing's parseResult falls back to a plain text result, so result1Text is not null here.
        BarcodeDefaults.index = result1Text.getType().ordinal

        PrefsStore.getInstance(requireActivity()).putString2("bc_raw", result1.text)
        PrefsStore.getInstance(requireActivity()).putInt2(
            "bc_value",
            result1.barcodeFormat.formatToFlag()
        )
        PrefsStore.getInstance(requireActivity()).putBoolean2("result_history", false)
        PrefsStore.getInstance(requireActivity()).putBoolean2("result_from_intent", false)

        var dublicateCount: Int? = 0
        var previousTimeAndDate: String? = null
        if (!PrefsStore.getInstance(requireActivity()).getBoolean("duplicate_scanning")) {
            previousTimeAndDate = ScanDatabase.getInstance(requireActivity()).scanDao()
                .findTextByCode(result1.text)
            dublicateCount =
                ScanDatabase.getInstance(requireActivity()).scanDao().countByCode(result1.text)
        }
        val latitude = currentLocation?.latitude
        val longitude = currentLocation?.longitude
        Log.e("resultText=", result1.text.toString())
        ScanState.currentItem = ScanDataEntity(
            result1.text,
            result1Text.getType().toString(),
            "null",
            result1.formatTimestamp(dateTimeFormat),
            result1.formatTimestamp(dateFormat),
            Gson().toJson(result1),
            result1.formatTimestamp(timeFormat),
            previousTimeAndDate,
            dublicateCount,
            latitude,
            longitude
        )


        c_2.a = null
        val resultFromHistory = isIaScanner
        isIaScanner = false

        requireActivity().logEvent(
            "show_barcode_result_screen",
            mContext?.isFirstLaunchAfterUpdate() == true
        )
        requireActivity().trackFeatureUse("scan_success")
        if (requireActivity() is MainActivity) {
            (requireActivity() as? MainActivity)?.openBarcodeResult(
                code,
                result1.barcodeFormat,
                resultFromHistory
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun makeManualResult(barcodes: List<ImageRotation>, bitmap: Bitmap) {
        // Any exception while building the manual result view falls back to resetManualScan.
        try {
            // A null context or a null highlighted image also resets the manual scan.
            mContext?.let {
                val editedImage = it.drawHighlightBoxes(barcodes, bitmap)
                if (editedImage != null) {
                    disableFlash()
                    mViewModel?.items?.value = false
                    AppState.vibrateEnabled = true
                    FeedbackPlayer(mContext as Activity).apply {
                        soundOn = tinyDB.getBoolean("sound"); vibrateOn = tinyDB.getBoolean("vibration")
                    }.play()
                    mBinding?.bottomPanel?.setViewGone()
                    mBinding?.toolbar?.progressBar?.setViewGone()
                    mBinding?.toolbar?.actionButton?.f(true)
                    mBinding?.toolbar?.resultImage?.showView()
                    mBinding?.toolbar?.resultImage?.setImageBitmap(editedImage)
                    // The flag is stored only from the tutorial's callback. Until that callback
                    // runs, the tutorial shows again on later manual scans.
                    if (!tinyDB.getBoolean("manualTutorial")) {
                        it.showManualScanTutorial { tinyDB.putBoolean2("manualTutorial", true) }
                    }
                } else {
                    resetManualScan()
                }
            } ?: resetManualScan()

            mBinding?.toolbar?.resultImage?.setOnTouchListener { view, event ->
                onManualResultTouch(barcodes, bitmap, this, view, event)
            }
            mBinding?.toolbar?.actionButton?.setOnClickListener { resetManualScan() }
        } catch (_: Exception) { resetManualScan() }
    }



    /**
     * Handles a single camera scan. Feedback plays, the selection is published, and the result
     * screen opens even when parsing yields no entry.
     */
    private fun makeNormalResult(scanResult: ScanResult) {

        disableFlash()
        e_2.a = false
        // Clears the defaults that makeCustomResult sets, so they don't carry into a camera
        // result.
        BarcodeDefaults.defaultValue = null
        BarcodeDefaults.index = 0
        AppState.currentValues = c_2.v(scanResult.rotation)
        val resultRaw = scanResult.rotation.payload.text()
        AppState.rewardCount = scanResult.rotation.payload.format()
        FeedbackPlayer(mContext as Activity).apply {
            soundOn = tinyDB.getBoolean("sound"); vibrateOn = tinyDB.getBoolean("vibration")
        }.play()


        mViewModel?.selection?.value = scanResult
        val barcodeFormat: BarcodeFormat = scanResult.rotation.flags().formatFromFlag()
        val result2 = Result(resultRaw, null, null, barcodeFormat)
        val result2Text = ResultParser.parseResult(result2)

        // Called after parsing, just before saving the scan result
        showLocationPermissionPopupIfNeeded()


        if (result2Text != null) {
            var dublicateCount: Int? = 0
            var previousTimeAndDate: String? = null
            if (!PrefsStore.getInstance(mContext).getBoolean("duplicate_scanning")) {
                previousTimeAndDate = ScanDatabase.getInstance(mContext).scanDao()
                    .findTextByCode(result2.text)
                dublicateCount =
                    ScanDatabase.getInstance(mContext).scanDao().countByCode(result2.text)
            }
            val latitude = currentLocation?.latitude
            val longitude = currentLocation?.longitude
            Log.e("resultText=", result2.text.toString())
            ScanState.currentItem = ScanDataEntity(
                result2.text,
                result2Text.type.toString(),
                "null",
                result2.formatTimestamp(dateTimeFormat),
                result2.formatTimestamp(dateFormat),
                Gson().toJson(result2),
                result2.formatTimestamp(timeFormat),
                previousTimeAndDate,
                dublicateCount,
                latitude,
                longitude
            )
            c_2.a = null
        }
        val resultFromHistory = isIaScanner
        isIaScanner = false
        mContext?.trackFeatureUse("scan_success")

        if (requireActivity() is MainActivity) {
            (requireActivity() as? MainActivity)?.showResult(
                false,
                resultFromHistory,
                1
            )
        }
    }


}
