package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.qr.listeners.BaseCreateFragment
import app.batch.BatchScanItem
import app.binding.ScannerScreenBinding
import com.dravofen.qr.barcodescanner.barcodereader.activities.galleryscan.ScanBarcodeFromFileActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.utils.ScanImageWithMlKitTwo
import com.welsavel.qrdeductor.utils.ViewFinderOverlay
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.GsonBuilder
import com.google.zxing.client.result.ResultParser
import com.hm.admanagerx.utility.logEvent
import app.ui2.PrefsStore
import app.actions.ScanResultHelper
import app.main.handlers.AppState
import app.scan.history.HistoryViewModel

class MainQrScannerFragment : BaseCreateFragment() {

    private var mBinding: ScannerScreenBinding? = null
    private lateinit var tinyDB: PrefsStore
    private var mViewModel: HistoryViewModel? = null

    private var overlay: ViewFinderOverlay? = null
    private var isIaScanner = false
    private var isGpsDialogShowing = false
    @JvmField
    var isLocationUpdateInProgress = false
    private lateinit var locationClient: FusedLocationProviderClient
    private var locationCallback: LocationCallback? = null

    private fun pickFromGallery() {
        if (AppState.flashEnabled || AppState.vibrateEnabled) {
            (BaseCreateFragment.mContext as? MainActivity)?.setScanningEnabled(false)
        }
        requireActivity().logEvent("scanner_gallery_scan")
        startActivity(
            Intent(requireActivity(), ScanBarcodeFromFileActivity::class.java),
        )
    }

    private fun rebindCamera() {


        if (requireActivity() != null) {
            // Without camera permission the permission layout is shown instead of starting the
            // scanner.
            if (!AppUtils.hasPermission(requireActivity(), Manifest.permission.CAMERA)) {
                showPermissionLayout()
            } else initQrScanner()

        }
    }


    private fun removePermissionLayout() {
        mBinding?.let { AppUtils.setViewGone(it.overlayLayout) }
    }


    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {

        // requireActivity() below would throw while the fragment is detached.
        if (!isAdded) return // Don't proceed if fragment is not attached

        try {
            // High-accuracy fixes, asked for every 10000 ms and no more often than every 5000 ms;
            // the first fix is not held back waiting for better accuracy.
            val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000)
                .setWaitForAccurateLocation(false).setMinUpdateIntervalMillis(5000).build()

            locationCallback = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    // The first result ends the request, so this acts as a one-shot fix rather
                    // than a stream of updates.
                    isLocationUpdateInProgress = false
                    removeLocationUpdates()
                }

                override fun onLocationAvailability(availability: LocationAvailability) {
                    if (!isAdded) return // Check again before executing
                }
            }

            // Request updates with error handling
            locationClient.requestLocationUpdates(
                locationRequest, locationCallback!!, requireActivity().mainLooper
            ).addOnFailureListener { e ->
                Log.e("LocationPermission", "Error requesting location updates: ${e.message}")
                // Cleared on failure as well, so the flag never stays set after a request that
                // will not deliver.
                isLocationUpdateInProgress = false
                // The listener can run after the fragment is detached, when context is null and no
                // toast is shown.
                context?.let {
                    Toast.makeText(it, "Error getting location", Toast.LENGTH_SHORT).show()
                }
            }

        } catch (e: Exception) {
            Log.e("LocationPermission", "Error in requestLocationUpdates: ${e.message}")
            isLocationUpdateInProgress = false
        }
    }

    private fun resetManualScan() {
        mViewModel?.items?.value = true
        AppState.vibrateEnabled = false
        com.facebook.appevents.e_2.a = true
        mViewModel?.selection?.value = null
        mBinding?.let { AppUtils.setViewVisible(it.bottomPanel) }
        mBinding?.let { AppUtils.setViewGone(it.toolbar.cameraPreview as ImageView) }
        mBinding?.let { AppUtils.setViewGone(it.toolbar.progressBar as ProgressBar) }
        mBinding?.let { (it.toolbar.scanFab as FloatingActionButton).d(true) }
        AppState.adLoadingFlag.set(false)
        // The camera is rebound last, after scanning state and panels are reset.
        rebindCamera()
    }

    private fun resetScanning() {
        com.facebook.appevents.e_2.a = true
        AppState.adLoadingFlag.set(false)
        mBinding?.let { AppUtils.setViewGone(it.toolbar.cameraPreview as ImageView) }
    }

    // Reset scanner icon/color to default QR mode
    private fun resetToDefaultScanMode() {
        // Only the QR-only mode flag is left true.
        tinyDB.putBoolean2("batch_scanning", false)
        tinyDB.putBoolean2("manual_scanning", false)
        tinyDB.putBoolean2("qr_only_scanning", true)
        tinyDB.putBoolean2("barcode_only_scanning", false)

        // Reset UI icons/tints
        mBinding?.galleryIcon?.setImageResource(2131232466) // default QR mode
        mBinding?.scanBar?.setBackgroundResource(2131231020)

        mBinding?.zoomBar?.setBackgroundResource(2131231045)

    }


    private fun ArrayList<BatchScanItem>.setCustomSnackBar(onAction: (() -> Unit)? = null) {
        // last() throws on an empty list, so this must only be called with at least one item.
        val scannedItem = last().scanData
        // A null code shows the fallback text instead of an empty label.
        val mainResult = scannedItem.scannedCode ?: "Unknown encoding"
        val resultObj =
            GsonBuilder().serializeNulls().create()
                .fromJson(scannedItem.result, com.google.zxing.Result::class.java)

        val parsedResult = ResultParser.parseResult(resultObj)
        val resultModule = BaseCreateFragment.mContext?.let {
            ScanResultHelper.createResultTypeModule(it, parsedResult)
        }
        val hasText = AppUtils.formatToFlag(resultObj.barcodeFormat)
        // A flag of 1 shows a fixed string in place of the parsed result type.
        if (hasText == 1) {
            mBinding?.tertiaryLabel?.text = BaseCreateFragment.mContext?.getString(2131952857)
        } else {
            if (resultModule != null) mBinding?.tertiaryLabel?.setText(resultModule.type)
        }
        mBinding?.secondaryLabel?.text = mainResult
        if (resultModule != null) mBinding?.scanIcon?.setImageResource(resultModule.icon)
        // Shows how many items have been scanned so far.
        mBinding?.quaternaryLabel?.text = size.toString()
        // Replaces any earlier listener; with a null action the click does nothing.
        mBinding?.topPanel?.setOnClickListener { onAction?.invoke() }

    }

    // Manual scan
    private fun setManualImage(inputBitmap: Bitmap) {
        com.facebook.appevents.e_2.a = false
        // INVISIBLE rather than GONE keeps the view laid out at its size, so it can still be drawn
        // into a bitmap below.
        mBinding?.toolbar?.cameraPreview?.visibility = View.INVISIBLE
        mBinding?.let { (it.toolbar.cameraPreview as ImageView).setImageBitmap(inputBitmap) }
        // The capture waits 100 ms so the bitmap set above is applied before the view is drawn.
        Handler().postDelayed(
            {
                val userImageBitmap =
                    mBinding?.let { AppUtils.viewToBitmap(it.toolbar.cameraPreview as ImageView) }

                // A null binding (the view is gone) skips the scan entirely.
                userImageBitmap?.let { bitmap ->
                    bitmap.ScanImageWithMlKitTwo(
                        onSuccess = { barcodes ->
                            makeManualResult(barcodes, bitmap)

                        },
                        onFailure = {
                            resetScanning()
                        },
                    )
                }
            }, 100
        )
    }


    // GPS
    private fun showGpsEnableDialog(onEnable: () -> Unit) {


        if (!isAdded) return
        if (isGpsDialogShowing) {
            Log.d("LocationPermission", "GPS dialog already showing, skipping...")
            return
        }

        // Set before the dialog is built so a second call skips it; every button, the dismiss
        // listener and the error path clear it again.
        isGpsDialogShowing = true

        try {
            val gpsDialog =
                AlertDialog.Builder(requireContext()).setTitle("Enable GPS")
                    .setMessage("GPS is required for better scanning experience. Would you like to enable GPS now?")
                    .setPositiveButton("Enable GPS") { dialog, _ ->
                        isGpsDialogShowing = false
                        onEnable()
                    }.setNegativeButton("Cancel") { dialog, _ ->
                        isGpsDialogShowing = false
                        Toast.makeText(requireContext(), "GPS is required for optimal performance", Toast.LENGTH_SHORT).show()
                    }.setCancelable(false).create()

            gpsDialog.setOnDismissListener {
                isGpsDialogShowing = false
            }

            gpsDialog.show()

        } catch (e: Exception) {

            isGpsDialogShowing = false
            Log.e("LocationPermission", "Error showing GPS enable dialog: ${e.message}")

            // If the dialog cannot be shown, the caller's enable step still runs, so its flow does
            // not stall.
            onEnable()
        }

    }


}
