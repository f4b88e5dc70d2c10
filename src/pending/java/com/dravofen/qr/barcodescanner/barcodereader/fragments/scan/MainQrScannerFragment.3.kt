package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.qr.listeners.BaseCreateFragment
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.AiScanFragment
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.welsavel.qrdeductor.utils.ViewFinderOverlay
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.utility.logEvent
import app.binding.ScannerScreenBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import options.ScreenOption
import app.scanner.SeekChangeListener
import app.ui2.PrefsStore

/**
 * Fragment hosting the QR/barcode scanner screen.
 */
class MainQrScannerFragment : BaseCreateFragment() {
    private var mBinding: ScannerScreenBinding? = null

    private var cameraFacing = 0
    private val seekChangeListener = SeekChangeListener()
    private var overlay: ViewFinderOverlay? = null

    lateinit var tinyDB: PrefsStore

    var isLocationUpdateInProgress = false

    var currentLocation: Location? = null
    @SuppressLint("MissingPermission")
    private fun getCurrentLocation() {
        // Check if location updates are already being requested
        if (isLocationUpdateInProgress) {
            Log.d("LocationPermission", "Location updates already in progress.")
            return
        }
        // Set before the async lookup, so repeat calls return early until a callback clears it.
        isLocationUpdateInProgress = true  // Mark as in progress

        // Get the last known location
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location: Location? ->
                if (location != null) {
                    currentLocation = location
                    Log.d("LocationPermission=", "Last known location: Lat=${location.latitude}, Lng=${location.longitude}")
                    // Copied to MainActivity's shared fields so other screens can read the last
                    // fix.
                    MainActivity.latitude = location.latitude
                    MainActivity.longitude = location.longitude
                    displayCurrentLocation(location)
                    isLocationUpdateInProgress = false  // Reset flag
                } else {
                    // Request fresh location if last known location is null
                    Log.d("LocationPermission", "Last known location is null, requesting location updates...")
                    // The flag stays set on this path while fresh updates are requested.
                    requestLocationUpdates()
                }
            }
            .addOnFailureListener { exception ->
                Log.e("LocationPermission", "Error getting last known location: ${exception.message}")
                // Cleared before falling back to requestLocationUpdates, unlike the null-location
                // path.
                isLocationUpdateInProgress = false  // Reset flag on failure
                requestLocationUpdates()
            }
    }


    private suspend fun handleCamera2Switch() {
        val context = activity
        val cameraManager = context?.getSystemService(Context.CAMERA_SERVICE) as? CameraManager
        var selectedCameraId: String? = null
        val cameraIds = cameraManager?.cameraIdList ?: arrayOf() // Get available camera IDs
        for (cameraId in cameraIds) {
            val characteristics = cameraManager?.getCameraCharacteristics(cameraId)
            val lensFacing = characteristics?.get(CameraCharacteristics.LENS_FACING)

            // Pick the first camera whose lens facing differs from the current one
            if (lensFacing != null) {
                // LENS_FACING uses 0 for front and 1 for back, matching cameraFacing. This picks
                // the first camera facing the other way. An external lens (2) is never picked.
                if (lensFacing == 0 && cameraFacing != 0) {
                    selectedCameraId = cameraId
                    break
                } else if (lensFacing == 1 && cameraFacing != 1) {
                    selectedCameraId = cameraId
                    break
                }
            }
        }
        if (selectedCameraId != null) {
            // Copied to a val so the lambdas below capture a fixed, non-null ID.
            val finalCameraId = selectedCameraId
            // The camera queries above can run on any dispatcher. Storing the choice and switching
            // happen on the main thread.
            withContext(Dispatchers.Main) {
                tinyDB.putInt("dl_camera_type",
                    finalCameraId.toInt()
                )
                switchCamera()
            }
        } else {
            // With no opposite-facing camera, switchCamera still runs, but the stored camera type
            // is left unchanged.
            withContext(Dispatchers.Main) {
                switchCamera()
            }
        }
    }
    private fun handleInAppBanner() {
        // Posted to the main looper, so this can be called from any thread and touches the overlay
        // on the main thread.
        Handler(Looper.getMainLooper()).post {
            // Re-enable the view finder while the overlay is visible
            if (overlay?.visibility == View.VISIBLE) {
                overlay?.setViewFinder(true)
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    private fun initListeners() {
        // Any exception here is swallowed, and listeners after the failing line stay unset.
        kotlin.runCatching {
            mBinding?.primaryLabel?.isSelected = true
            mBinding?.flashIcon?.setOnClickListener {
                activity?.let { AppUtils.openScreen(it, 0, null, 7) }
            }
            mBinding?.helpIcon?.setOnClickListener {
                // Logs whether camera permission was already granted before asking for it.
                mContext?.let { context ->
                    logEvent(
                        context,
                        "cam_prm_screen_allow",
                        mContext?.let { AppUtils.isCameraPermissionGranted(it) } ?: false
                    )
                }
                checkCameraPermission()
            }

            mBinding?.zoomBar?.apply {
                setOnSeekBarChangeListener(seekChangeListener)
                mBinding?.shareIcon?.setOnClickListener {
                    // SeekBar clamps progress to its range, so a progress of 5 minus 10 becomes 0
                    // rather than -5.
                    progress -= 10
                }
                mBinding?.copyIcon?.setOnClickListener {
                    progress += 10
                }
            }
            mBinding?.settingsIcon?.setOnClickListener {
                val adConfig = AdConfigManager.INTER_AD_SPLASH
                // The gallery opens after the ad is dismissed or fails to show. If no ad is
                // loaded, it opens at once.
                if (AdsManagerX.isInterAdLoaded(requireActivity(), adConfig)) {
                    AdsManagerX.showInterAd(
                        requireActivity() as AppCompatActivity,
                        adConfig,
                        onAdDismissed = { pickFromGallery() },
                        onAdFailedToShow = { pickFromGallery() }
                    )
                    // Starts loading the result-screen ad right after the splash ad is shown.
                    AdsManagerX.loadInterAd(viewLifecycleOwner, AdConfigManager.INTER_AD_RESULT)
                } else {
                    pickFromGallery()
                }
            }
            mBinding?.backIcon?.setOnClickListener {
                cameraFlash()
            }
            mBinding?.scanBar?.setOnClickListener {
                // The four scan-mode flags are exclusive: exactly one is true after either tab is
                // tapped.
                tinyDB.putBoolean("qr_only_scanning", true)
                tinyDB.putBoolean("barcode_only_scanning", false)
                tinyDB.putBoolean("batch_scanning", false)
                tinyDB.putBoolean("manual_scanning", false)

                updateSegmentedControlColors(true) // Call the function to update colors
            }
            // Update colors when Barcode tab is selected
            mBinding?.statusText?.setOnClickListener {
                tinyDB.putBoolean("barcode_only_scanning", true)
                tinyDB.putBoolean("qr_only_scanning", false)
                tinyDB.putBoolean("batch_scanning", false)
                tinyDB.putBoolean("manual_scanning", false)

                updateSegmentedControlColors(false) // Call the function to update colors
            }
            mBinding?.galleryIcon?.setOnClickListener {
                // The click does nothing unless e_2.a is true. The same gate applies to the
                // scan-mode and custom-scanning buttons.
                if (com.facebook.appevents.e_2.a) {
                    val adConfig = AdConfigManager.INTER_AD_SPLASH
                    if (AdsManagerX.isInterAdLoaded(requireActivity(), adConfig)) {
                        AdsManagerX.showInterAd(
                            requireActivity() as AppCompatActivity,
                            adConfig,
                            onAdDismissed = { flipCamera() },
                            onAdFailedToShow = { flipCamera() }
                        )
                        AdsManagerX.loadInterAd(viewLifecycleOwner, AdConfigManager.INTER_AD_RESULT)
                    } else {
                        flipCamera()
                    }
                }
            }
            mBinding?.torchIcon?.setOnClickListener {
                // Get the FragmentManager
                val fragmentManager = (activity as? AppCompatActivity)?.supportFragmentManager
                // Skips the transaction once the fragment is detached and has no host activity.
                if (isAdded) {
                    // The tag check stops repeated taps from stacking several AiScanFragment
                    // instances.
                    if (fragmentManager?.findFragmentByTag("AiScanFragment") == null) {
                        // Create an instance of AiScanFragment if it doesn't exist
                        val aiScanFragment = AiScanFragment()

                        // Add the fragment and keep it on the back stack
                        fragmentManager?.beginTransaction()
                            ?.add(R.id.container_view, aiScanFragment, "AiScanFragment")
                            ?.addToBackStack("AiScanFragment")
                            ?.commitAllowingStateLoss()
                    }
                }
            }
            mBinding?.actionButton?.setOnClickListener {
                activity?.let { AppUtils.openScreen(it, 0, ScreenOption.SELECTED, 5) }
            }
            mBinding?.centerButtonBar?.setOnClickListener {
                if (com.facebook.appevents.e_2.a) {
                    changeScanMode()
                }
            }
            mBinding?.rightButtonBar?.setOnClickListener {
                if (com.facebook.appevents.e_2.a) {
                    customScanningDialog()
                }
            }
            mBinding?.leftButtonBar?.setOnClickListener {
                toggleModeIcons()
            }
            mBinding?.separator?.setOnClickListener(::onSwitchClick)
            mBinding?.secondaryButton?.setOnClickListener(::onSecondaryButtonClick)
            mBinding?.tertiaryButton?.setOnClickListener(::onTertiaryButtonClick)
            mBinding?.optionsButton?.setOnClickListener(::onOptionsButtonClick)
        }
    }

    companion object
}
