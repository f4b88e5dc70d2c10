package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

import app.actions.CommonUtils
import app.actions.ScanState
import ads.EventLogger
import app.binding.ScannerScreenBinding
import app.database.ScanDataEntity
import app.listeners.ColorAndScanHandler
import app.main.handlers.AppState
import app.actions2.CameraSource
import app.feedback.FeedbackPlayer
import app.qr.listeners.BaseCreateFragment
import app.scanner.RatingCallback
import app.ui2.FeatureUseTracker
import app.ui2.PrefsStore
import app.batch.BatchScanItem
import app.scan.ScanResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.history.ScanRecordSaver
import android.app.Activity
import android.graphics.Bitmap
import android.hardware.Camera
import android.location.Location
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.welsavel.qrdeductor.utils.QRCoverView
import com.welsavel.qrdeductor.utils.ViewFinderOverlay
import com.google.gson.Gson
import com.google.zxing.Result
import com.google.zxing.client.result.ResultParser
import com.hm.admanagerx.utility.logEvent

/**
 * Scanner screen: starts the camera preview, keeps the four scan-mode flags in prefs, and turns
 * each decoded code into a history row and, in batch mode, a list entry.
 */
class MainQrScannerFragment : BaseCreateFragment() {
    private var mBinding: ScannerScreenBinding? = null

    @JvmField
    var cameraSource: CameraSource? = null
    private var qrcoverview: QRCoverView? = null
    private var overlay: ViewFinderOverlay? = null
    private var batchScanningList: ArrayList<BatchScanItem> = arrayListOf()
    @JvmField
    var currentLocation: Location? = null
    lateinit var tinyDB: PrefsStore
    private var cameraFacing = 0
    private fun initQrScanner() {
        removePermissionLayout()
        // View setup runs on the IO dispatcher, so any view change inside initScannerViews has to
        // be posted back to its view.
        CoroutineScope(Dispatchers.IO).launch {
            initScannerViews()
        }
    }

    private fun initScanMode() {
        cameraFacing = tinyDB.getInt("dl_camera_type")

        val activity = this.activity as? MainActivity
        val view = activity?.binding?.menuIcon as AppCompatImageView?
        view?.let { AppUtils.setViewGone(it) }
        // The batch and manual modes need no segmented-control update here; only QR-only and
        // barcode-only are reflected in its colors.
        if (!tinyDB.getBoolean("batch_scanning") && !tinyDB.getBoolean("manual_scanning")) {
            if (tinyDB.getBoolean("qr_only_scanning")) {
                updateSegmentedControlColors(true)
            } else if (tinyDB.getBoolean("barcode_only_scanning")) {
                updateSegmentedControlColors(false)
            } else {
                // No mode stored yet: QR-only scanning becomes the default
                tinyDB.putBoolean("qr_only_scanning", true)
                tinyDB.putBoolean("barcode_only_scanning", false)
                tinyDB.putBoolean("batch_scanning", false)
                tinyDB.putBoolean("manual_scanning", false)

                updateSegmentedControlColors(true)

                mBinding?.galleryIcon?.setImageResource(R.drawable.taking_scan_shot)
            }
        }
    }

    private fun initScannerViews() {
        try {
            // The init event is logged once per onboardingDone flag, because the flag is set
            // before logging.
            if (!AppState.onboardingDone) {
                AppState.onboardingDone = true
                mContext?.logEvent(
                    "scanner_cam_initialized",
                    mContext?.let { AppUtils.isFirstLaunchAfterUpdate(it) } == true
                )
            }

            com.facebook.appevents.e_2.a = true
            AppState.adLoadingFlag.set(false)
            // Posted to the overlay so the view finder is enabled on the view's own thread, not
            // the IO thread.
            overlay?.post { enableViewFinder(this) }

            // With no cover view, cameraSource stays null and the handler setup below is skipped.
            cameraSource = qrcoverview?.let { CameraSource(mContext, it) }

            startCameraPreview()

            cameraSource?.let {
                val handler = ColorAndScanHandler(
                    mContext,
                    { scanResult -> handleNormalResult(this, scanResult) },
                    { scanResult -> handleBatchResult(this, scanResult) },
                    { bitmap -> handleManualImage(this, bitmap) }
                )
                it.setScanHandler(handler)
            }

        } catch (ex: Exception) {
            // Any setup failure is only logged, so the screen can be left without a camera or scan
            // handler.
            Log.d("ScannerTag", "initScannerViews: ${ex.message}")
        }
    }

    /**
     * Returns 0 when the context is not a MainActivity.
     */
    private fun mainBackStackCount(): Int {
        val activity = mContext as? MainActivity
        return activity?.supportFragmentManager?.backStackEntryCount ?: 0
    }

    private fun makeBatchList(result: ScanResult) {
        val isSound = tinyDB.getBoolean("sound")
        val isVibration = tinyDB.getBoolean("vibration")
        // True only when this raw value is not yet in batchScanningList, so a code held in front
        // of the camera is added and played once per batch.
        val duplicateCheck = !containsItemId(batchScanningList, result.rotation.value.rawValue)

        if (duplicateCheck) {
            mContext?.let { FeatureUseTracker.trackFeatureUse(it, "scan_success") }

            FeedbackPlayer(mContext as Activity).apply {
                this@apply.isSound = isSound
                this@apply.isVibration = isVibration
                play()
            }

            // A code with no raw value is stored under this fallback text.
            val resultText = result.rotation.value.rawValue ?: "Unknown encoding"
            val format = AppUtils.formatFromFlag(result.rotation.flag)

            // Builds a text-only ZXing Result, with no raw bytes or points, so ResultParser can
            // classify the content type.
            val zxingResult = Result(resultText, null, null, format)

            val recognizedResult = ResultParser.parseResult(zxingResult)

            showLocationPermissionPopupIfNeeded()


            // Sound and vibration have already played, but nothing is saved or listed unless a
            // parsed result exists.
            if (recognizedResult != null) {
                val duplicateScanResult: String?
                var cscanFrequencyCount: Int? = 0

                // Earlier scans of the same text are looked up only when duplicate scanning is off
                if (PrefsStore.getInstance(mContext).getBoolean("duplicate_scanning")) {
                    duplicateScanResult = null
                } else {
                    val dao = ScanDatabase.getInstance(mContext).scanDataDao()
                    duplicateScanResult = dao.queryString(zxingResult.text)
                    cscanFrequencyCount = dao.countByCode(zxingResult.text)
                }

                val resultString = zxingResult.text

                Log.e("resultText=",zxingResult.text.toString())
                  val contentType = recognizedResult.type.toString()
                  val generatedImagePath = "null"
                  val createdDate = CommonUtils.formatTimestamp(zxingResult, AppUtils.dateTimeFormat)
                  val onlyDate = CommonUtils.formatTimestamp(zxingResult, AppUtils.dateFormat)
                  val jsonResult = Gson().toJson(zxingResult)
                  val createdTime = CommonUtils.formatTimestamp(zxingResult, AppUtils.timeFormat)

                val cscanLatitude = currentLocation?.latitude
                val cscanLongitude = currentLocation?.longitude

                val saveScan = ScanDataEntity( resultString,  contentType, generatedImagePath, createdDate, onlyDate, jsonResult, createdTime, duplicateScanResult, cscanFrequencyCount, cscanLatitude, cscanLongitude)
                ScanState.currentItem =saveScan

                com.facebook.appevents.c_2.a = null

                // With history saving off, no row is written and the item keeps id 0.
                val rowId = if (tinyDB.getBoolean("saveHistory")) {
                    ScanRecordSaver.saveRecord(ScanDatabase.getInstance(mContext).scanDataDao(),
                        saveScan,
                        tinyDB.getBoolean("duplicate_scanning"))
                } else {
                    0L
                }
                // The Long row id is narrowed to Int for the entity's uid.
                saveScan.uid = rowId.toInt()


                batchScanningList.add(
                    BatchScanItem(
                        saveScan,
                        result.rotation,
                        rowId,
                        result.bitmap
                    )
                )
                if (batchScanningList.size > 0) {
                    AppState.flashEnabled = true
                    // The top panel and the flash anchor are changed only on the first scan that
                    // finds the panel hidden.
                    if (mBinding?.topPanel?.visibility != View.VISIBLE) {
                        mBinding?.let { AppUtils.showView(it.topPanel) }

                        updateFlashAnchorForBatch()
                    }

                    setCustomSnackBar(batchScanningList, RatingCallback(this, 8))
                }
            }
        }
    }

    companion object {

        private fun createEventLogger(): EventLogger {
            return EventLogger()
        }
    }

    /**
     * Select BATCH icon/mode
     */
    private fun MainQrScannerFragment.onBatchModeSelected2() {
        // The four mode flags are kept exclusive: choosing batch clears the other three.
        updateModeIconBackgrounds(R.id.batchIconLayout)

        tinyDB.putBoolean("batch_scanning", true)
        tinyDB.putBoolean("manual_scanning", false)
        tinyDB.putBoolean("qr_only_scanning", false)
        tinyDB.putBoolean("barcode_only_scanning", false)

        mBinding?.galleryIcon?.setImageResource(R.drawable.ic_gallery_icon)
    }

    /**
     * Select MANUAL icon/mode
     */
    private fun MainQrScannerFragment.onManualModeSelected2() {
        updateModeIconBackgrounds(R.id.manualIconLayout)

        // Choosing manual sets only the manual flag and clears the other three.
        tinyDB.putBoolean("batch_scanning", false)
        tinyDB.putBoolean("manual_scanning", true)
        tinyDB.putBoolean("qr_only_scanning", false)
        tinyDB.putBoolean("barcode_only_scanning", false)

        mBinding?.galleryIcon?.setImageResource(2131232028)
    }

    private fun resetModeSelection(fragment: MainQrScannerFragment, view: View) {
        fragment.updateModeIconBackgrounds(R.id.scanIconLayout)
        fragment.resetToDefaultScanMode()
    }

    /**
     * Any failure while changing the focus mode is swallowed by runCatching.
     */
    private fun enableContinuousFocus(fragment: MainQrScannerFragment, view: View) {
        fragment.cameraSource?.let { cameraSource ->
            runCatching {
                // Camera.getParameters returns a copy, so the changed copy must be written back
                // for the new focus mode to apply.
                val cam = cameraSource.camera
                val params = cam?.parameters
                params?.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                cam?.parameters = params
            }
        }
    }

    private fun enableViewFinder(fragment: MainQrScannerFragment) {
        fragment.overlay?.setViewFinder(true)
    }

    private fun handleNormalResult(fragment: MainQrScannerFragment, scanResult: ScanResult) {
        fragment.makeNormalResult(scanResult)
    }

    private fun handleBatchResult(fragment: MainQrScannerFragment, scanResult: ScanResult) {
        fragment.makeBatchList(scanResult)
    }

    private fun handleManualImage(fragment: MainQrScannerFragment, bitmap: Bitmap) {
        fragment.setManualImage(bitmap)
    }

}
