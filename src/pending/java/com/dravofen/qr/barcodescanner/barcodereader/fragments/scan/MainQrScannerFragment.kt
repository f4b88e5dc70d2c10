package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

import app.binding.ScannerScreenBinding
import app.qr.listeners.BaseCreateFragment
import app.scan.history.HistoryViewModel
import app.scanner.PermissionDialogCallback
import app.scanner.SeekChangeListener
import app.batch.BatchScanItem
import camera.CameraSource
import app.ui2.PrefsStore
import app.ui2.Throttler
import app.main.handlers.AppState
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.camera.CameraSourcePreview
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.welsavel.qrdeductor.utils.QRCoverView
import com.welsavel.qrdeductor.utils.ViewFinderOverlay
import com.facebook.appevents.c_2
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.hm.admanagerx.utility.logEvent
import android.Manifest
import android.app.Dialog
import android.content.IntentSender
import android.content.pm.PackageManager
import android.hardware.Camera
import android.location.Location
import android.os.Handler
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat

/**
 * Scanner screen: camera preview, scan modes, flash toggle, camera permission and GPS checks.
 */
class MainQrScannerFragment : BaseCreateFragment() {

    private val logEventManager by lazy { LogEventManager() }
    private var mViewModel: HistoryViewModel? = null
    private var isModeIconsVisible = false
    private var customScanDialog: Dialog? = null
    private var isIaScanner: Boolean = false
    private var lastGpsCheckTime: Long = 0
    /**
     * This cooldown is shared by checkAndEnableGps and checkGpsStatusSilently through
     * lastGpsCheckTime.
     */
    private val GPS_CHECK_COOLDOWN = 5000L
    var cameraSource: CameraSource? = null
    private var preview: CameraSourcePreview? = null
    private var mBinding: ScannerScreenBinding? = null
    private var qrcoverview: QRCoverView? = null
    private var batchScanningList = ArrayList<BatchScanItem>()
    lateinit var tinyDB: PrefsStore
    private val seekChangeListener = SeekChangeListener(this)
    private var rapidClicker = Throttler(700L)
    private var overlay: ViewFinderOverlay? = null
    private var cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK
    var isLocationUpdateInProgress = false
    var isLocationPermissionDialogShowing = false
    private var isGpsCheckInProgress = false
    private var isGpsDialogShowing = false
    private var hasFetchedLocationOnce = false
    private var hasRequestedPermissionThisScan = false
    var currentLocation: Location? = null
    private lateinit var locationClient: FusedLocationProviderClient
    private var locationCallback: LocationCallback? = null
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    private fun cameraFlash() {
        mBinding?.helpIcon?.let { flashIcon ->
            // Flash is only toggled when the open camera reports a flash mode
            val isTorchEnabled =
                cameraSource?.let { cs ->
                    try {
                        // The `!!` throws if the parameters are null. The catch below turns that
                        // case, like any other camera error, into "no torch", so the tap does
                        // nothing.
                        cs.camera?.let { c -> c.parameters!!.flashMode != null }
                    } catch (e: Exception) {
                        null
                    } == true
                } == true

            if (isTorchEnabled) {
                // The icon's selected state is the only record of the torch state here, so the
                // icon and the flash mode are always switched together.
                if (flashIcon.isSelected) {
                    flashIcon.isSelected = false
                    cameraSource?.setFlashMode(android.hardware.Camera.Parameters.FLASH_MODE_OFF)
                } else {
                    flashIcon.isSelected = true
                    cameraSource?.setFlashMode(android.hardware.Camera.Parameters.FLASH_MODE_TORCH)
                }
            }
        }
    }

    private fun changeScanMode() {
        // Mode taps are throttled with the 700 ms Throttler.
        rapidClicker.postThrottled {

            // The banner is hidden only when flash or vibrate is enabled.
            if (AppState.flashEnabled || AppState.vibrateEnabled) {

                val mainActivity = mContext as? MainActivity
                mainActivity?.let { nnMainActivity -> nnMainActivity.setBannerVisible(false) }

            }

            vibration()
            // Cycles batch -> manual -> normal -> batch
            if (tinyDB.getBoolean("batch_scanning")) {
                mContext?.let { mCtx ->
                    logEvent(
                        mCtx, "scanner_manual_scan_mode", mContext?.let { nnMContext ->
                            AppUtils.isFirstLaunchAfterUpdate(
                                nnMContext
                            )
                        } == true)
                }
                // Both keys are written on every branch, so at most one of batch and manual is
                // ever true. When both are false, the mode is normal.
                tinyDB.putBoolean2("batch_scanning", false)
                tinyDB.putBoolean2("manual_scanning", true)
            } else if (tinyDB.getBoolean("manual_scanning")) {
                mContext?.let { mCtx ->
                    logEvent(
                        mCtx, "scanner_normal_scan_mode", mContext?.let { nnMContext ->
                            AppUtils.isFirstLaunchAfterUpdate(
                                nnMContext
                            )
                        } == true)
                }
                tinyDB.putBoolean2("batch_scanning", false)
                tinyDB.putBoolean2("manual_scanning", false)
            } else {
                mContext?.let { mCtx ->
                    logEvent(
                        mCtx, "scanner_batch_scan_mode", mContext?.let { nnMContext ->
                            AppUtils.isFirstLaunchAfterUpdate(
                                nnMContext
                            )
                        } == true)
                }
                tinyDB.putBoolean2("batch_scanning", true)
                tinyDB.putBoolean2("manual_scanning", false)
            }
            // This runs after the prefs are written so that it reads the new mode.
            initScanMode()
        }
    }

    /**
     * Guards run in this order so that a detached fragment never reaches requireActivity(), which
     * would throw.
     */
    private fun checkAndEnableGps() {
        if (isGpsCheckInProgress) {
            Log.d("LocationPermission", "GPS check already in progress, skipping...")
            return
        }

        if (!isAdded) {
            return
        }

        val currentTime = System.currentTimeMillis()
        if (currentTime - lastGpsCheckTime < GPS_CHECK_COOLDOWN) {
            Log.d("LocationPermission", "GPS check cooldown active, skipping...")
            return
        }

        if (isGpsDialogShowing) {
            Log.d("LocationPermission", "GPS dialog already showing, skipping...")
            return
        }

        // The timestamp is stamped before the async task starts, so a failed check also starts the
        // 5000 ms cooldown. For example, a call at t=0 blocks calls at t=3000 but allows t=5000.
        isGpsCheckInProgress = true
        lastGpsCheckTime = currentTime

        try {

            Log.d("LocationPermission", "Checking and enabling GPS...")

            // This request only describes the accuracy needed for the settings check: a 10000 ms
            // interval and a 5000 ms minimum.
            val locationRequest =
                LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 10000)
                    .setWaitForAccurateLocation(false)
                    .setMinUpdateIntervalMillis(5000).build()

            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true)

            val client = LocationServices.getSettingsClient(requireActivity())
            val task = client.checkLocationSettings(builder.build())

            task.addOnSuccessListener {
                Log.d("LocationPermission", "GPS is already enabled")
                // This flag must be cleared on every outcome (success, failure or the outer
                // catch). Otherwise every later check returns early.
                isGpsCheckInProgress = false

                // Location is fetched from this path at most once per fragment instance.
                if (!hasFetchedLocationOnce) {
                    getCurrentLocation()
                    hasFetchedLocationOnce = true
                }

            }

            task.addOnFailureListener { exception ->
                isGpsCheckInProgress = false

                // Only a ResolvableApiException can be fixed through the system dialog. Any other
                // failure is reported as GPS unavailable.
                if (exception is ResolvableApiException) {
                    try {
                        Log.d("LocationPermission", "GPS is disabled, prompting user to enable...")

                        showGpsEnableDialog {
                            try {
                                // startResolutionForResult is given the activity, so the outcome
                                // is delivered to the activity with GPS_REQUEST_CODE.
                                exception.startResolutionForResult(requireActivity(), GPS_REQUEST_CODE)
                            } catch (e: IntentSender.SendIntentException) {
                                Log.e("LocationPermission", "Error starting GPS resolution: ${e.message}")
                                context?.let { ctx ->
                                    Toast.makeText(ctx, "Unable to open GPS settings", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("LocationPermission", "Error in GPS resolution: ${e.message}")
                        context?.let { ctx ->
                            Toast.makeText(ctx, "Error enabling GPS", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    Log.e("LocationPermission", "GPS check failed: ${exception.message}")
                    context?.let { ctx ->
                        Toast.makeText(ctx, "GPS is not available on this device", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        } catch (e: Exception) {
            isGpsCheckInProgress = false
            Log.e("LocationPermission", "Error checking GPS: ${e.message}")
            context?.let { ctx ->
                Toast.makeText(ctx, "Error checking GPS settings", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun checkCameraPermission() {
        mContext?.let { ctx ->
            logEvent(
                ctx,
                "cam_prm_screen_dlg_show",
                mContext?.let { AppUtils.isFirstLaunchAfterUpdate(it) } == true
            )
        }
        // The camera permission request goes out with PermissionDialogCallback tagged 0. The event
        // above is logged each time the request is made.
        c_2.d(mContext, arrayOf(Manifest.permission.CAMERA), null, PermissionDialogCallback(this, 0))
    }

    private fun checkGpsStatusOnResume() {
        // Either coarse or fine permission is enough to run the check.
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            checkGpsStatusSilently()
        }
    }

    /**
     * This check reads the cooldown but never stamps lastGpsCheckTime or sets
     * isGpsCheckInProgress. A run of it therefore does not block a following checkAndEnableGps.
     */
    private fun checkGpsStatusSilently() {
        if (isGpsCheckInProgress || isGpsDialogShowing) {
            Log.d("LocationPermission", "GPS check or dialog in progress, skipping silent check...")
            return
        }

        if (!isAdded) return

        val currentTime = System.currentTimeMillis()
        if (currentTime - lastGpsCheckTime < GPS_CHECK_COOLDOWN) {
            Log.d("LocationPermission", "GPS check cooldown active, skipping silent check...")
            return
        }

        try {
            val locationRequest = LocationRequest.Builder(
                LocationRequest.PRIORITY_HIGH_ACCURACY, 10000
            )
                .setWaitForAccurateLocation(false)
                .setMinUpdateIntervalMillis(5000)
                .build()

            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(false)

            val client = LocationServices.getSettingsClient(requireActivity())
            val task = client.checkLocationSettings(builder.build())

            task.addOnSuccessListener {
                Log.d("LocationPermission", "GPS is enabled (silent check)")
                // A fix is requested only while no location is held yet.
                if (currentLocation == null) {
                    getCurrentLocation()
                }
            }

            task.addOnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    Log.d("LocationPermission", "GPS is disabled (silent check)")
                    // The no-arg Handler posts to the looper of the calling thread. After 2000 ms
                    // checkAndEnableGps re-applies all of its own guards, including isAdded and
                    // the cooldown.
                    Handler().postDelayed({
                        checkAndEnableGps()
                    }, 2000)
                }
            }
        } catch (e: Exception) {
            Log.e("LocationPermission", "Error in silent GPS check: ${e.message}")
        }

    }

    companion object {
        /**
         * The request code passed with the GPS resolution, used to match its result.
         */
        private const val GPS_REQUEST_CODE = 1001
    }

}
