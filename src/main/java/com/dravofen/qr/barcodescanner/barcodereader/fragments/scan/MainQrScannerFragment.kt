/*
 * Runs the scanner screen. When camera permission is held it builds a camera preview and a scan
 * handler that sends each decoded code down a single-result, batch or manual-image path, and those
 * paths hand results to MainActivity's result screens. The scan mode lives in four PrefsStore
 * booleans ("batch_scanning", "manual_scanning", "qr_only_scanning", "barcode_only_scanning"),
 * which initScanMode reads back on view creation, on resume and after every mode change. Location
 * work runs alongside: a permission popup, a settings check that may prompt to turn GPS on, then a
 * last-known fix or a one-shot update that fills currentLocation for the scan records. Flags such
 * as isGpsCheckInProgress, isGpsDialogShowing and isLocationUpdateInProgress, plus a five-second
 * cooldown, keep these asynchronous steps from overlapping, and onPause and onDestroy clear them.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

import app.binding.ScannerScreenBinding
import app.qr.listeners.BaseCreateFragment
import app.scan.history.HistoryViewModel
import app.scanner.PermissionDialogCallback
import app.scanner.SeekChangeListener
import app.scanner.LocationUpdateCallback
import app.batch.BatchScanItem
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
import android.hardware.camera2.CameraCharacteristics
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.actions2.CameraSource
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.utils.setOnTouchAction
import com.dravofen.qr.barcodescanner.barcodereader.utils.showKeyboard
import com.facebook.appevents.e_2
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import app.binding.ListItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.scanner.SearchTextWatcher
import android.annotation.SuppressLint
import android.content.Context
import android.hardware.camera2.CameraManager
import com.dravofen.qr.barcodescanner.barcodereader.fragments.AiScanFragment
import options.ScreenOption
import app.actions.CommonUtils
import app.actions.ScanState
import core.ScanResultHolder
import ads.EventLogger
import app.database.ScanDataEntity
import app.listeners.ColorAndScanHandler
import app.feedback.FeedbackPlayer
import records.ScanRecordSaver
import records.saveRecord
import android.app.Activity
import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.google.gson.Gson
import com.google.zxing.Result
import com.google.zxing.client.result.ResultParser
import android.graphics.Point
import android.view.MotionEvent
import app.qr.listeners.BarcodeDefaults
import com.dravofen.qr.barcodescanner.barcodereader.utils.dateFormat
import com.dravofen.qr.barcodescanner.barcodereader.utils.dateTimeFormat
import com.dravofen.qr.barcodescanner.barcodereader.utils.formatFromFlag
import com.dravofen.qr.barcodescanner.barcodereader.utils.formatToFlag
import com.dravofen.qr.barcodescanner.barcodereader.utils.isFirstLaunchAfterUpdate
import com.dravofen.qr.barcodescanner.barcodereader.utils.setViewGone
import com.dravofen.qr.barcodescanner.barcodereader.utils.showView
import com.dravofen.qr.barcodescanner.barcodereader.utils.timeFormat
import com.dravofen.qr.barcodescanner.barcodereader.utils.toBarcodeFormat
import com.google.zxing.BarcodeFormat
import app.camera.ImageRotation
import helpers.drawHighlightBoxes
import helpers.showManualScanTutorial
import app.ui2.trackFeatureUse
import app.scan.history.HistoryFragment
import android.graphics.Rect
import android.content.Intent
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.dravofen.qr.barcodescanner.barcodereader.activities.galleryscan.ScanBarcodeFromFileActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.ScanImageWithMlKitTwo
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationResult
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.GsonBuilder
import app.actions.ScanResultHelper
import app.dispatch2.PlatformHelper
import android.os.Build
import android.os.Vibrator
import androidx.constraintlayout.widget.ConstraintSet
import ads.AcAdImpression
import ads.AcOpen
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import android.os.Bundle
import android.view.ViewGroup
import com.dravofen.qr.barcodescanner.barcodereader.utils.isAdConfigEnabled
import com.hm.admanagerx.isPremium
import androidx.lifecycle.ViewModelProvider
import app.scan.history.ScanLiveData
import app.scanner.FunctionObserver
import app.scanner.ScanAction
import app.scanner.ScanCallback
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.PurchaseStore
import java.util.ArrayList
import kotlin.jvm.internal.Ref


/**
 * Scanner screen: camera preview, scan modes, flash toggle, camera permission and GPS checks.
 */
class MainQrScannerFragment : BaseCreateFragment() {

    /**
     * Activity-scoped HistoryViewModel, fetched in onViewCreated. Its selection, results, items
     * and isScanning live data are how this screen hands scan state to other screens: selection
     * gets the single scan, results gets the batch list, and items is set false while a manual
     * capture is shown and true again after.
     */
    private var mViewModel: HistoryViewModel? = null
    /**
     * Visibility of the three mode bars is tracked here rather than read from the views.
     * toggleModeIcons flips it, and onResume sets it false while hiding the bars, so the flag and
     * the views stay in step.
     */
    private var isModeIconsVisible = false
    /**
     * The open manual-entry dialog, kept so its own buttons can dismiss it and so onResume can
     * check whether it is still showing. It is assigned only after show() succeeds.
     */
    private var customScanDialog: Dialog? = null
    /**
     * Set true by the aiUnlocked observer in onViewCreated. Each result path reads it once and
     * clears it, then passes it on as resultFromHistory. onViewCreated and onResume also use it to
     * hide cameraImage and historyPanel.
     */
    private var isIaScanner: Boolean = false
    /**
     * Time in milliseconds when the prompting GPS check last started. For example, a check at 10
     * 000 ms followed by another call at 13 000 ms gives 3 000, which is under GPS_CHECK_COOLDOWN,
     * so the second call is skipped.
     */
    private var lastGpsCheckTime: Long = 0
    /**
     * Five seconds. The cooldown applies only to checkAndEnableGps() and checkGpsStatusSilently();
     * the callback variant does not look at it.
     */
    private val GPS_CHECK_COOLDOWN = 5000L
    /**
     * Replaced in initScannerViews after the previous one is released, and set to null when the
     * preview fails to start or the fragment is destroyed. Every use goes through ?. so a missing
     * camera does nothing.
     */
    var cameraSource: CameraSource? = null
    private var preview: CameraSourcePreview? = null
    private var mBinding: ScannerScreenBinding? = null
    private var qrcoverview: QRCoverView? = null
    /**
     * Items collected in batch mode. containsItemId searches it to skip codes already taken,
     * setCustomSnackBar shows its newest entry and its size, and resetBatchLayout clears it.
     */
    private var batchScanningList = ArrayList<BatchScanItem>()
    /**
     * Assigned in onViewCreated before initScanMode and initListeners run. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var tinyDB: PrefsStore
    /**
     * Attached to progressBar in initListeners. The share and copy icons change that bar's
     * progress, and those changes reach this listener too.
     */
    private val seekChangeListener = SeekChangeListener(this)
    /**
     * changeScanMode runs its whole body through postThrottled on this 700 ms throttler, so the
     * mode cycle and its vibration go through the same gate.
     */
    private var rapidClicker = Throttler(700L)
    private var overlay: ViewFinderOverlay? = null
    /**
     * The camera index stored as "dl_camera_type". It defaults to CAMERA_FACING_BACK (0).
     * initScanMode reloads it, switchCamera compares it against the stored value, and flipCamera
     * and handleCamera2Switch use it both as a legacy Camera index and as a camera id string.
     */
    private var cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK
    /**
     * Set before the last-location lookup starts, and cleared on a fix, on a failed update
     * request, or in onPause. While it is true, getCurrentLocation returns at once.
     */
    var isLocationUpdateInProgress = false
    /**
     * Blocks a second location permission popup while one is up. onDestroy clears it.
     */
    var isLocationPermissionDialogShowing = false
    private var isGpsCheckInProgress = false
    private var isGpsDialogShowing = false
    /**
     * Makes the prompting GPS path and a successful resolution fetch a location only the first
     * time. onDestroy resets it so a later lifecycle fetches again.
     */
    private var hasFetchedLocationOnce = false
    private var hasRequestedPermissionThisScan = false
    /**
     * The latest known fix. Every result path copies its latitude and longitude into the
     * ScanDataEntity it builds, so those fields are null when no fix is held.
     */
    var currentLocation: Location? = null
    private lateinit var locationClient: FusedLocationProviderClient
    /**
     * Kept so stopLocationUpdates can remove the same callback object. It is null when no update
     * request is active.
     */
    private var locationCallback: LocationCallback? = null
    /**
     * Both location permissions are requested together, and getCurrentLocation accepts either one
     * as enough.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Switches the torch on and off, using helpIcon's selected state as the record of what the
     * torch is doing: selected means the torch is on. It is wired to backIcon in initListeners.
     * Nothing changes when there is no helpIcon, no open camera, or when the camera's flash mode
     * is null or reading the parameters throws.
     */
    private fun cameraFlash() {
        mBinding?.helpIcon?.let { flashIcon ->
            // Flash is only toggled when the open camera reports a flash mode
            val isTorchEnabled =
                cameraSource?.let { cs ->
                    try {
                        // Any exception here, including one from the !! on the parameters, turns
                        // into null. null == true is false, so a camera that cannot report its
                        // flash mode is treated as having no flash.
                        cs.camera?.let { c -> c.parameters!!.flashMode != null }
                    } catch (e: Exception) {
                        null
                    } == true
                } == true

            if (isTorchEnabled) {
                // The icon state is read before it is flipped, so it must match the hardware.
                // disableFlash and switchCamera clear it whenever they turn the flash off.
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

    /**
     * Every tap logs the mode it is entering, writes the batch and manual flags with putBoolean2,
     * then lets initScanMode read them back. For example, batch=false and manual=true takes the
     * manual branch, which sets both to false and gives normal mode.
     */
    private fun changeScanMode() {
        rapidClicker.postThrottled {

            // AppState.flashEnabled is set while batch items exist and vibrateEnabled while a
            // manual capture is shown. Either one hides MainActivity's banner before the mode
            // changes.
            if (AppState.flashEnabled || AppState.vibrateEnabled) {

                val mainActivity = mContext as? MainActivity
                mainActivity?.let { nnMainActivity -> nnMainActivity.setBannerVisible(false) }

            }

            // The vibration runs on each accepted tap, whichever mode comes next.
            vibration()
            // Cycles batch -> manual -> normal -> batch
            if (tinyDB.getBoolean("batch_scanning")) {
                mContext?.let { mCtx ->
                    mCtx.logEvent(
                        "scanner_manual_scan_mode", mContext?.let { nnMContext ->
                            AppUtils.isFirstLaunchAfterUpdate(
                                nnMContext
                            )
                        } == true)
                }
                // Both flags are written in every branch, so after a tap at most one of batch and
                // manual is true.
                tinyDB.putBoolean2("batch_scanning", false)
                tinyDB.putBoolean2("manual_scanning", true)
            } else if (tinyDB.getBoolean("manual_scanning")) {
                mContext?.let { mCtx ->
                    mCtx.logEvent(
                        "scanner_normal_scan_mode", mContext?.let { nnMContext ->
                            AppUtils.isFirstLaunchAfterUpdate(
                                nnMContext
                            )
                        } == true)
                }
                tinyDB.putBoolean2("batch_scanning", false)
                tinyDB.putBoolean2("manual_scanning", false)
            } else {
                mContext?.let { mCtx ->
                    mCtx.logEvent(
                        "scanner_batch_scan_mode", mContext?.let { nnMContext ->
                            AppUtils.isFirstLaunchAfterUpdate(
                                nnMContext
                            )
                        } == true)
                }
                tinyDB.putBoolean2("batch_scanning", true)
                tinyDB.putBoolean2("manual_scanning", false)
            }
            // initScanMode re-reads the flags. In normal mode it also restores the QR or barcode
            // highlight that the batch and manual modes leave alone.
            initScanMode()
        }
    }

    /**
     * Checks the GPS settings and prompts the user when GPS is off. The guards, in order, are: a
     * check in flight, fragment detached, cooldown, dialog already up. On success the first call
     * fetches a location. A resolvable failure shows the app's own dialog first and then the
     * system resolution; its result arrives in onActivityResult with code 1001.
     */
    private fun checkAndEnableGps() {
        if (isGpsCheckInProgress) {
            Log.d("LocationPermission", "GPS check already in progress, skipping...")
            return
        }

        // This check comes before requireActivity below, which throws when the fragment is
        // detached.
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

        // Both values are set before the asynchronous call. A repeat call during the check returns
        // at the first guard, and every listener and the catch clear the in-progress flag again.
        isGpsCheckInProgress = true
        lastGpsCheckTime = currentTime

        try {

            Log.d("LocationPermission", "Checking and enabling GPS...")

            // High accuracy, a 10 s interval and a 5 s minimum. The request only tells the
            // settings check what must be allowed; no updates are requested here.
            val locationRequest =
                LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 10000)
                    .setWaitForAccurateLocation(false)
                    .setMinUpdateIntervalMillis(5000).build()

            // setAlwaysShow(true) is what separates this prompting check from
            // checkGpsStatusSilently, which passes false.
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true)

            val client = LocationServices.getSettingsClient(requireActivity())
            val task = client.checkLocationSettings(builder.build())

            task.addOnSuccessListener {
                Log.d("LocationPermission", "GPS is already enabled")
                isGpsCheckInProgress = false

                // Later successes leave currentLocation alone; only onDestroy resets this flag.
                if (!hasFetchedLocationOnce) {
                    getCurrentLocation()
                    hasFetchedLocationOnce = true
                }

            }

            task.addOnFailureListener { exception ->
                isGpsCheckInProgress = false

                // ResolvableApiException means the user can change the setting through a
                // resolution intent. Any other failure ends with only a toast.
                if (exception is ResolvableApiException) {
                    try {
                        Log.d("LocationPermission", "GPS is disabled, prompting user to enable...")

                        // The system resolution starts only when the user taps "Enable GPS" in the
                        // app's dialog. If that dialog cannot be built, showGpsEnableDialog runs
                        // the block directly.
                        showGpsEnableDialog {
                            try {
                                // startResolutionForResult is given the activity, together with
                                // GPS_REQUEST_CODE (1001), the code onActivityResult checks.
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
            // Synchronous failures, such as building the request or getting the activity, end the
            // check here, so the in-progress flag is cleared as well.
            isGpsCheckInProgress = false
            Log.e("LocationPermission", "Error checking GPS: ${e.message}")
            context?.let { ctx ->
                Toast.makeText(ctx, "Error checking GPS settings", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Logs the dialog, then passes the CAMERA permission to c_2.d with
     * PermissionDialogCallback(this, 0). Kind 0 separates it from the location request in
     * showLocationPermissionPopupIfNeeded, which uses kind 1.
     */
    private fun checkCameraPermission() {
        mContext?.let { ctx ->
            ctx.logEvent(
                "cam_prm_screen_dlg_show",
                mContext?.let { AppUtils.isFirstLaunchAfterUpdate(it) } == true
            )
        }
        c_2.d(mContext, arrayOf(Manifest.permission.CAMERA), null, PermissionDialogCallback(this, 0))
    }

    /**
     * Runs the silent GPS check only when at least one of the two location permissions is granted.
     * Without location permission, the state of GPS does not matter here.
     */
    private fun checkGpsStatusOnResume() {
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
     * The non-prompting variant. It uses the same request but setAlwaysShow(false), and it neither
     * sets isGpsCheckInProgress nor updates lastGpsCheckTime, so it does not start the cooldown.
     * GPS being off leads to the prompting check two seconds later.
     */
    private fun checkGpsStatusSilently() {
        // Running while a prompting check or its dialog is active could queue a second prompt, so
        // the silent check stays out of the way.
        if (isGpsCheckInProgress || isGpsDialogShowing) {
            Log.d("LocationPermission", "GPS check or dialog in progress, skipping silent check...")
            return
        }

        if (!isAdded) return

        val currentTime = System.currentTimeMillis()
        // This reads the cooldown started by the prompting check. The silent check never sets it
        // itself.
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
                // A held fix is kept. A location is fetched only when none is known yet.
                if (currentLocation == null) {
                    getCurrentLocation()
                }
            }

            task.addOnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    Log.d("LocationPermission", "GPS is disabled (silent check)")
                    // The no-argument Handler uses the looper of the calling thread. Task
                    // listeners added without an executor run on the main thread, so this posts to
                    // the main looper.
                    Handler().postDelayed({
                        // After the 2 s delay, checkAndEnableGps applies its own guards again,
                        // including isAdded and the cooldown.
                        checkAndEnableGps()
                    }, 2000)
                }
            }
        } catch (e: Exception) {
            Log.e("LocationPermission", "Error in silent GPS check: ${e.message}")
        }

    }

    /**
     * Set to false when the scan screen's native ad fails to load in showGpsEnableDialog, and only
     * while the fragment is attached.
     */
    var isCondition1 = true

    /**
     * Handles an exception from a settings check. A ResolvableApiException leads, after 300 ms, to
     * the app's GPS dialog and then the system resolution with code 1001. Any other exception is
     * ignored, and nothing runs while detached or while a GPS dialog is up.
     */
    private fun checkGpsStatusSilently(e: Exception) {
        if (!isAdded || isGpsDialogShowing) return
        if (e is ResolvableApiException) {
            // The main looper is named explicitly, so this can be called from any thread,
            // including the companion's onGpsCheckFailed3 entry.
            Handler(Looper.getMainLooper()).postDelayed({
                // The state is checked again after the delay, because a dialog or a prompting
                // check may have started in the meantime.
                if (isAdded && !isGpsDialogShowing && !isGpsCheckInProgress) {
                    showGpsEnableDialog {
                        try {
                            e.startResolutionForResult(requireActivity(), 1001)
                        } catch (sendEx: IntentSender.SendIntentException) {
                            Log.e("LocationPermission", "Error starting GPS resolution: ${sendEx.message}")
                            context?.let {
                                Toast.makeText(it, "Unable to open GPS settings", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }, 300)
        }
    }
    /**
     * The callback variant of the settings check. onGpsEnabled runs only on success. onGpsDisabled
     * runs when the fragment is detached, a dialog is up, there is no context, the check fails, or
     * building it throws. It ignores the cooldown and does not update lastGpsCheckTime.
     */
    private fun checkAndEnableGps(onGpsEnabled: () -> Unit, onGpsDisabled: () -> Unit) {
        if (!isAdded || isGpsDialogShowing) {
            onGpsDisabled()
            return
        }
        // The flag is set without checking it first, and every exit path below clears it again.
        isGpsCheckInProgress = true
        val context = context ?: run {
            isGpsCheckInProgress = false
            onGpsDisabled()
            return
        }
        try {
            val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000).apply {
                setMinUpdateIntervalMillis(5000)
            }.build()
            val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            builder.setAlwaysShow(true)
            val client: SettingsClient = LocationServices.getSettingsClient(context)
            val task = client.checkLocationSettings(builder.build())
            task.addOnSuccessListener {
                isGpsCheckInProgress = false
                onGpsEnabled()
            }.addOnFailureListener { exception ->
                isGpsCheckInProgress = false
                // Runs before onGpsDisabled. The overload posts its dialog 300 ms later, so the
                // caller's disabled branch runs first.
                checkGpsStatusSilently(exception)
                onGpsDisabled()
            }
        } catch (e: Exception) {
            isGpsCheckInProgress = false
            onGpsDisabled()
        }
    }


    /**
     * Opens the dialog for typing a code by hand. While it is open, e_2.a is false, which blocks
     * the galleryIcon, centerButtonBar and rightButtonBar handlers, and the scanning overlay is
     * hidden; each way of closing it restores both. Any exception ends the method with no dialog
     * and no message.
     */
    private fun customScanningDialog() {
        try {
            val context = BaseCreateFragment.mContext
            requireActivity().logEvent(
                "scanner_barcode_click",
                context != null && AppUtils.isFirstLaunchAfterUpdate(context)
            )
            // Every close path sets it true again, and onResume keeps it false while this dialog
            // is still showing.
            e_2.a = false
            val dialogView = ListItemBinding.inflateScanDialog(LayoutInflater.from(BaseCreateFragment.mContext))
            val dialog = AppUtils.createTransparentDialog(requireActivity(), dialogView)
            // Not cancelable, so the dialog closes only through its submit and cancel controls.
            dialog.setCancelable(false)

            val editText = dialog.findViewById<EditText>(R.id.tvMainEditText)
            val autoFillTextView = dialog.findViewById<TextView>(R.id.tv_autofill_main)
            val clearTextView = dialog.findViewById<TextView>(R.id.tv_clear_main)

            editText?.requestFocus()
            editText?.showKeyboard()

            // The autofill chip appears only when the clipboard holds digits and nothing else.
            // "12345678" shows it, while "ABC-1" or an empty clipboard do not, because "[0-9]+"
            // needs at least one digit and has to match the whole string.
            val clipboardText = AppUtils.getClipboardText(requireActivity())
            if (clipboardText.matches("[0-9]+".toRegex())) {
                autoFillTextView?.visibility = View.VISIBLE
                autoFillTextView?.text = clipboardText
                editText?.setSelection(editText.length())
            }

            // Set custom tap listeners
            autoFillTextView?.setOnClickListener {
                // The clipboard is read again at tap time, so the field gets the current clipboard
                // text, which can differ from the text on the chip.
                val currentClipboardText = AppUtils.getClipboardText(requireActivity())
                editText?.setText(currentClipboardText)
                editText?.setSelection(editText.length())
            }
            // SearchTextWatcher receives both the field and clearTextView, which this dialog uses
            // as its submit control.
            editText?.addTextChangedListener(SearchTextWatcher(this, editText, clearTextView))
            // The block passed to setOnTouchAction empties the field.
            editText?.setOnTouchAction { editText.setText("") }
            // Tapping clearTextView submits the code. Non-empty text restores the scanning views,
            // goes through makeCustomResult and closes the dialog; empty text leaves the dialog
            // open and does nothing else.
            clearTextView?.setOnClickListener {
                requireActivity().logEvent(
                    "scanner_barcode_scan",
                    AppUtils.isFirstLaunchAfterUpdate(requireActivity())
                )
                val inputText = editText?.text.toString()
                if (inputText.isNotEmpty()) {
                    showHideShowScanningElements(0)
                    makeCustomResult(inputText)
                    // customScanDialog is the same dialog object, stored once show() has
                    // succeeded.
                    customScanDialog?.dismiss()
                }
            }

            dialog.findViewById<ImageView>(R.id.cancelDialog)?.setOnClickListener {
                requireActivity().logEvent(
                    "scanner_barcode_cancel",
                    AppUtils.isFirstLaunchAfterUpdate(requireActivity())
                )
                // When the splash interstitial is loaded, it is shown first. Both the onAdClose
                // block and the trailing block carry out the same close steps, so the dialog
                // closes whichever one runs. The result interstitial is then loaded for later.
                if (AdsManagerX.isInterAdLoaded(requireActivity(), AdConfigManager.INTER_AD_SPLASH)) {
                    AdsManagerX.showInterAd(
                        requireActivity() as AppCompatActivity,
                        AdConfigManager.INTER_AD_SPLASH,
                        onAdClose = {
                            e_2.a = true
                            showHideShowScanningElements(0)
                            customScanDialog?.dismiss()
                        }
                    ) {
                        e_2.a = true
                        showHideShowScanningElements(0)
                        customScanDialog?.dismiss()
                    }
                    AdsManagerX.loadInterAd(viewLifecycleOwner, AdConfigManager.INTER_AD_RESULT)
                } else {
                    // Without a loaded ad, the dialog closes at once with the same three steps.
                    e_2.a = true
                    showHideShowScanningElements(0)
                    customScanDialog?.dismiss()
                }
            }

            dialog.setOnCancelListener { e_2.a = true }
            // 8 is View.GONE. showHideShowScanningElements(0), which is View.VISIBLE, undoes it.
            showHideShowScanningElements(8)
            dialog.show()
            customScanDialog = dialog

        } catch (e: Exception) {
        }
    }


    /**
     * Linear search of the batch list by scanned text. A null id becomes "Unknown encoding", the
     * same text makeBatchList stores for a null raw value, so two unreadable codes count as
     * duplicates. An empty list returns false.
     */
    private fun containsItemId(list: ArrayList<BatchScanItem>, id: String?): Boolean {

        var id = id
        if (id == null) {
            id = "Unknown encoding"
        }

        if (list.size == 0) {
            return false
        }

        for (item in list) {
            if (item.scanData.scannedCode == id) {
                return true
            }
        }
        return false
    }

    /**
     * Clears the icon selection and sets flash mode "off", the value of
     * Camera.Parameters.FLASH_MODE_OFF. Nothing happens when there is no helpIcon.
     */
    private fun disableFlash() {
        mBinding?.helpIcon?.let {
            it.isSelected = false
            cameraSource?.setFlashMode("off")
        }
    }

    /**
     * Formats the coordinates to six decimals and the accuracy to one decimal for logging, and
     * copies the coordinates into MainActivity.currentLatitude and currentLongitude. With accuracy
     * 12.34 the suffix is " (Accuracy: 12.3m)"; with 0 it is empty. String.format uses the default
     * locale, so the decimal separator can be a comma.
     */
    fun displayCurrentLocation(location: Location) {
        val latitude = location.latitude
        val longitude = location.longitude
        val accuracy = location.accuracy
        val locationText = "\ud83d\udccd Location: ${String.format("%.6f", latitude)}, ${String.format("%.6f", longitude)}"
        val accuracyText = if (accuracy > 0f) {
            " (Accuracy: ${String.format("%.1f", accuracy)}m)"
        } else {
            ""
        }
        MainActivity.currentLatitude = location.latitude
        MainActivity.currentLongitude = location.longitude
        Log.d("MainLocationPermission=", "${MainActivity.currentLatitude} ${MainActivity.currentLongitude} $accuracyText")
        Log.d("LocationPermission=", locationText + accuracyText)
    }

    /**
     * Switches between the front and rear cameras. On an IO coroutine it gets the current camera's
     * facing from the legacy Camera API, looks for a camera id facing the other way, and switches
     * on the main thread. When nothing is found, or anything throws, it falls back to
     * handleCamera2Switch.
     */
    private fun flipCamera() {
        // The icon is cleared first because switchCamera opens the new camera with the flash off.
        mBinding?.helpIcon?.isSelected = false
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val cameraIds = activity?.let { AppUtils.getCameraIds(it) }
                val cameraInfo = Camera.CameraInfo()
                // cameraFacing is used here as a legacy camera index. Legacy constants give back=0
                // and front=1, while camera2 gives front=0 and back=1, so the mapping below goes
                // through named constants rather than numbers.
                Camera.getCameraInfo(cameraFacing, cameraInfo)
                // Look for a camera on the opposite side of the current one
                val targetFacing = when (cameraInfo.facing) {
                    Camera.CameraInfo.CAMERA_FACING_FRONT -> CameraCharacteristics.LENS_FACING_BACK
                    Camera.CameraInfo.CAMERA_FACING_BACK -> CameraCharacteristics.LENS_FACING_FRONT
                    else -> null
                }

                // For example, cameraFacing 0 is a rear camera, so the target is
                // LENS_FACING_FRONT; with ids ["0","1"] where "1" faces front, the new index is 1.
                val newCameraIndex = if (targetFacing != null && cameraIds != null) {
                    cameraIds.find { id ->
                        val facing = activity?.let { AppUtils.getLensFacing(it, id) }
                        // A camera id that is not a number makes toInt throw, and the catch below
                        // then takes the camera2 fallback.
                        facing == targetFacing && id.toInt() != cameraFacing
                    }?.toInt()
                } else null

                if (newCameraIndex != null) {
                    withContext(Dispatchers.Main) {
                        switchCameraOnMain(newCameraIndex)
                    }
                } else {
                    handleCamera2Switch()
                }
            } catch (e: Exception) {
                handleCamera2Switch()
            }
        }
    }

    /**
     * The lint check is suppressed because location permission is checked by hand below. Looks up
     * the last known location and falls back to a fresh update request when there is none.
     */
    @SuppressLint("MissingPermission")
    fun getCurrentLocation() {
        Log.e("location=", "getlocation")
        // Detached fragments and missing contexts stop here, before the location client or the
        // permission checks are used.
        if (!isAdded) return
        val context = context ?: return
        // Check if location updates are already being requested
        if (isLocationUpdateInProgress) {
            Log.d("LocationPermission", "Location updates already in progress.")
            return
        }
        val fineLocationPermission = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val coarseLocationPermission = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // Either permission is enough. Coarse alone still gives a fix, only a less precise one.
        if (!fineLocationPermission && !coarseLocationPermission) {
            Log.e("LocationPermission", "Location permissions not granted")
            return
        }
        isLocationUpdateInProgress = true  // Mark as in progress
        Log.d("LocationPermission", "Getting current location...")

        // Get the last known location
        try {
        // The flag stays true while the lookup runs. It is cleared on a non-null fix or on
        // failure, and it stays set while requestLocationUpdates takes over.
        locationClient.lastLocation
            .addOnSuccessListener { location: Location? ->
                if (location != null) {
                    currentLocation = location
                    Log.d("LocationPermission=", "Last known location: Lat=${location.latitude}, Lng=${location.longitude}")
                    // A fix is written both to MainActivity.latitude and longitude here and,
                    // through displayCurrentLocation, to currentLatitude and currentLongitude.
                    MainActivity.latitude = location.latitude
                    MainActivity.longitude = location.longitude
                    displayCurrentLocation(location)
                    isLocationUpdateInProgress = false  // Reset flag
                } else {
                    // Request fresh location if last known location is null
                    Log.d("LocationPermission", "Last known location is null, requesting location updates...")
                    requestLocationUpdates()
                }
            }
            .addOnFailureListener { exception ->
                Log.e("LocationPermission", "Error getting last known location: ${exception.message}")
                // Even a failed last-location lookup goes on to a fresh update request.
                isLocationUpdateInProgress = false  // Reset flag on failure
                requestLocationUpdates()
            }
        } catch (e: Exception) {
            Log.e("LocationPermission", "Error in getCurrentLocation: ${e.message}")
            isLocationUpdateInProgress = false
        }
    }


    /**
     * The camera2 fallback for flipping. It reads the lens facing of the camera whose id equals
     * cameraFacing, then takes the first id that faces the other way. For example, with id "0"
     * rear (1) and id "1" front (0), the current camera "0" gives "1", which is stored and
     * applied.
     */
    private suspend fun handleCamera2Switch() {
        val context = activity
        val cameraManager = context?.getSystemService(Context.CAMERA_SERVICE) as? CameraManager
        var selectedCameraId: String? = null
        // Without a CameraManager, for instance when the activity is gone, the list is empty and
        // nothing is selected.
        val cameraIds = cameraManager?.cameraIdList ?: arrayOf() // Get available camera IDs
        val currentLensFacing = cameraIds.firstOrNull { it == cameraFacing.toString() }
            ?.let { cameraManager?.getCameraCharacteristics(it)?.get(CameraCharacteristics.LENS_FACING) }
        for (cameraId in cameraIds) {
            val characteristics = cameraManager?.getCameraCharacteristics(cameraId)
            val lensFacing = characteristics?.get(CameraCharacteristics.LENS_FACING)

            // Pick the first camera whose lens facing differs from the current one
            if (lensFacing != null) {
                // LENS_FACING uses 0 for front and 1 for back; it is compared with the current
                // camera's lens facing. This picks the first camera facing the other way. An
                // external lens (2) is never picked.
                if (lensFacing == 0 && currentLensFacing != 0) {
                    selectedCameraId = cameraId
                    break
                } else if (lensFacing == 1 && currentLensFacing != 1) {
                    selectedCameraId = cameraId
                    break
                }
            }
        }
        // The chosen id is stored as "dl_camera_type" on the main thread, because switchCamera
        // compares that stored value with cameraFacing.
        if (selectedCameraId != null) {
            val finalCameraId = selectedCameraId
            withContext(Dispatchers.Main) {
                tinyDB.putInt("dl_camera_type",
                    finalCameraId.toInt()
                )
                switchCamera()
            }
        } else {
            // With no id chosen, switchCamera still runs, but the stored type equals cameraFacing,
            // so it changes nothing.
            withContext(Dispatchers.Main) {
                switchCamera()
            }
        }
    }

    /**
     * Wires every control on the screen. It runs in onViewCreated and on every onResume, and each
     * setOnClickListener replaces the earlier one. runCatching means a throw part-way leaves the
     * remaining controls unwired.
     */
    @SuppressLint("ResourceAsColor")
    private fun initListeners() {
        kotlin.runCatching {
            mBinding?.primaryLabel?.isSelected = true
            // View ids here do not follow what the views do: flashIcon opens a screen through
            // openScreen with kind 7, helpIcon asks for camera permission, and backIcon toggles
            // the torch.
            mBinding?.flashIcon?.setOnClickListener {
                activity?.let { AppUtils.openScreen(it, 0, null, 7) }
            }
            // Logs whether camera permission is already granted, then goes through the permission
            // request either way.
            mBinding?.helpIcon?.setOnClickListener {
                mContext?.let { context ->
                    context.logEvent(
                        "cam_prm_screen_allow",
                        mContext?.let { AppUtils.isCameraPermissionGranted(it) } ?: false
                    )
                }
                checkCameraPermission()
            }

            // Each icon moves the bar by 10. SeekBar limits progress to its range, so taps past
            // either end change nothing, and the change still reaches seekChangeListener.
            mBinding?.progressBar?.apply {
                setOnSeekBarChangeListener(seekChangeListener)
                mBinding?.shareIcon?.setOnClickListener {
                    progress -= 10
                }
                mBinding?.copyIcon?.setOnClickListener {
                    progress += 10
                }
            }
            // settingsIcon opens gallery scanning, after the splash interstitial when one is
            // loaded. Both callbacks call pickFromGallery, so it runs whichever one fires.
            mBinding?.settingsIcon?.setOnClickListener {
                val adConfig = AdConfigManager.INTER_AD_SPLASH
                if (AdsManagerX.isInterAdLoaded(requireActivity(), adConfig)) {
                    AdsManagerX.showInterAd(
                        requireActivity() as AppCompatActivity,
                        adConfig,
                        onAdClose = { pickFromGallery() },
                        funBlock = { pickFromGallery() }
                    )
                    AdsManagerX.loadInterAd(viewLifecycleOwner, AdConfigManager.INTER_AD_RESULT)
                } else {
                    pickFromGallery()
                }
            }
            mBinding?.backIcon?.setOnClickListener {
                cameraFlash()
            }
            // Selecting QR-only clears the three other flags, so this tab also ends batch and
            // manual mode.
            mBinding?.scanBar?.setOnClickListener {
                tinyDB.putBoolean("qr_only_scanning", true)
                tinyDB.putBoolean("barcode_only_scanning", false)
                tinyDB.putBoolean("batch_scanning", false)
                tinyDB.putBoolean("manual_scanning", false)

                updateSegmentedControlColors(true) // Call the function to update colors
            }
            // Update colors when Barcode tab is selected
            mBinding?.statusText?.setOnClickListener {
                // The mirror of the QR tab: barcode-only becomes the single flag that is set.
                tinyDB.putBoolean("barcode_only_scanning", true)
                tinyDB.putBoolean("qr_only_scanning", false)
                tinyDB.putBoolean("batch_scanning", false)
                tinyDB.putBoolean("manual_scanning", false)

                updateSegmentedControlColors(false) // Call the function to update colors
            }
            // galleryIcon flips the camera, but only while e_2.a is true. It is false while a
            // result, a manual capture or the manual-entry dialog is active.
            mBinding?.galleryIcon?.setOnClickListener {
                if (com.facebook.appevents.e_2.a) {
                    val adConfig = AdConfigManager.INTER_AD_SPLASH
                    if (AdsManagerX.isInterAdLoaded(requireActivity(), adConfig)) {
                        AdsManagerX.showInterAd(
                            requireActivity() as AppCompatActivity,
                            adConfig,
                            onAdClose = { flipCamera() },
                            funBlock = { flipCamera() }
                        )
                        AdsManagerX.loadInterAd(viewLifecycleOwner, AdConfigManager.INTER_AD_RESULT)
                    } else {
                        flipCamera()
                    }
                }
            }
            // torchIcon opens AiScanFragment in fragment_container.
            mBinding?.torchIcon?.setOnClickListener {
                // Get the FragmentManager
                val fragmentManager = (activity as? AppCompatActivity)?.supportFragmentManager
                if (isAdded) {
                    // The tag lookup keeps a second copy from being stacked when the icon is
                    // tapped again. commitAllowingStateLoss lets the commit run even after the
                    // state is saved, at the cost of the change being lost on restore.
                    if (fragmentManager?.findFragmentByTag("AiScanFragment") == null) {
                        // Create an instance of AiScanFragment if it doesn't exist
                        val aiScanFragment = AiScanFragment()

                        // Add the fragment and keep it on the back stack
                        fragmentManager?.beginTransaction()
                            ?.add(R.id.fragment_container, aiScanFragment, "AiScanFragment")
                            ?.addToBackStack("AiScanFragment")
                            ?.commitAllowingStateLoss()
                    }
                }
            }
            mBinding?.actionButton?.setOnClickListener {
                activity?.let { AppUtils.openScreen(it, 0, ScreenOption.SELECTED, 5) }
            }
            // Cycling the scan mode is gated by e_2.a, like the other scan actions.
            mBinding?.centerButtonBar?.setOnClickListener {
                if (com.facebook.appevents.e_2.a) {
                    changeScanMode()
                }
            }
            // The manual-entry dialog opens only while e_2.a is true, so a second dialog cannot
            // open while one is showing.
            mBinding?.rightButtonBar?.setOnClickListener {
                if (com.facebook.appevents.e_2.a) {
                    customScanningDialog()
                }
            }
            // leftButtonBar shows or hides all three mode bars, itself included.
            mBinding?.leftButtonBar?.setOnClickListener {
                toggleModeIcons()
            }
            // separator refocuses the camera. The secondary, tertiary and options buttons pick
            // batch, manual and normal mode.
            mBinding?.separator?.setOnClickListener(::onSwitchClick)
            mBinding?.secondaryButton?.setOnClickListener(::onSecondaryButtonClick)
            mBinding?.tertiaryButton?.setOnClickListener(::onTertiaryButtonClick)
            mBinding?.optionsButton?.setOnClickListener(::onOptionsButtonClick)
        }
    }
    /**
     * Hides the permission overlay, then builds the camera and scan handler on an IO coroutine.
     * The view-finder update inside goes through overlay.post.
     */
    private fun initQrScanner() {
        removePermissionLayout()
        CoroutineScope(Dispatchers.IO).launch {
            initScannerViews()
        }
    }

    /**
     * Reloads cameraFacing from preferences, hides MainActivity's menuIcon, and in normal mode
     * (neither batch nor manual) applies the QR or barcode highlight. With no stored choice,
     * QR-only becomes the default and is saved, so later calls take the first branch.
     */
    private fun initScanMode() {
        // The value is assigned directly, so a later switchCamera sees no difference from this
        // stored value and does not reopen the camera for it.
        cameraFacing = tinyDB.getInt("dl_camera_type")

        val activity = this.activity as? MainActivity
        val view = activity?.binding?.menuIcon as AppCompatImageView?
        view?.let { AppUtils.setViewGone(it) }
        // Batch and manual modes leave the segmented control as it is.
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

                // This drawable is set only when the default is written for the first time.
                mBinding?.galleryIcon?.setImageResource(R.drawable.taking_scan_shot)
            }
        }
    }

    /**
     * Builds a fresh camera pipeline. It logs the first initialisation, sets e_2.a true, enables
     * the view finder, replaces the camera source, starts the preview, and attaches a
     * ColorAndScanHandler whose three callbacks take a normal result, a batch result or a manual
     * bitmap. Exceptions are only logged.
     */
    private fun initScannerViews() {
        try {
            // AppState.onboardingDone makes the "scanner_cam_initialized" event fire once, not on
            // every rebind.
            if (!AppState.onboardingDone) {
                AppState.onboardingDone = true
                mContext?.logEvent(
                    "scanner_cam_initialized",
                    mContext?.let { AppUtils.isFirstLaunchAfterUpdate(it) } == true
                )
            }

            com.facebook.appevents.e_2.a = true
            AppState.adLoadingFlag.set(false)
            // Posting runs setViewFinder on the overlay's UI thread even though this method runs
            // on an IO coroutine.
            overlay?.post { enableViewFinder(this) }

            // The old source is released first, so only one camera source is open; resume and
            // resetManualScan both come through here.
            cameraSource?.release()
            // Without a qrcoverview the source becomes null, and the preview and handler steps
            // below do nothing.
            cameraSource = qrcoverview?.let { CameraSource(mContext, it) }

            startCameraPreview()

            cameraSource?.let {
                // ColorAndScanHandler picks which of the three callbacks receives each result. The
                // casts throw if it passes a value of another type.
                val handler = ColorAndScanHandler(
                    mContext,
                    { scanResult -> handleNormalResult(this, scanResult as ScanResult) },
                    { scanResult -> handleBatchResult(this, scanResult as ScanResult) },
                    { bitmap -> handleManualImage(this, bitmap as Bitmap) }
                )
                it.setScanHandler(handler)
            }

        } catch (ex: Exception) {
            Log.d("ScannerTag", "initScannerViews: ${ex.message}")
        }
    }

    /**
     * Returns 0 when mContext is not a MainActivity.
     */
    private fun mainBackStackCount(): Int {
        val activity = mContext as? MainActivity
        return activity?.supportFragmentManager?.backStackEntryCount ?: 0
    }

    /**
     * The batch path. A code already in the list is ignored. A new code plays feedback, is parsed,
     * gets duplicate information from the database, is saved when "saveHistory" is on, is added to
     * the list, and updates the batch panel.
     */
    private fun makeBatchList(result: ScanResult) {
        val isSound = tinyDB.getBoolean("sound")
        val isVibration = tinyDB.getBoolean("vibration")
        // A null raw value is compared as "Unknown encoding" inside containsItemId.
        val duplicateCheck = !containsItemId(batchScanningList, result.rotation.value.rawValue)

        if (duplicateCheck) {
            mContext?.let { trackFeatureUse(it, "scan_success") }

            // The sound and vibration settings are read from preferences on every new item.
            FeedbackPlayer(mContext as Activity).apply {
                this@apply.soundOn = isSound
                this@apply.vibrateOn = isVibration
                play()
            }

            val resultText = result.rotation.value.rawValue ?: "Unknown encoding"
            val format = AppUtils.formatFromFlag(result.rotation.flag)

            // The four-argument ZXing Result constructor stamps the current time, and the
            // formatTimestamp calls below receive this Result.
            val zxingResult = Result(resultText, null, null, format)

            // parseResult sorts the text into a content type (URL, contact, product and so on);
            // that type is stored as contentType.
            val recognizedResult = ResultParser.parseResult(zxingResult)

            // The location popup is requested for each new batch item. Its own session rule
            // decides whether it actually appears.
            showLocationPermissionPopupIfNeeded()


            if (recognizedResult != null) {
                val duplicateScanResult: String?
                var cscanFrequencyCount: Int? = 0

                // Earlier scans of the same text are looked up only when duplicate scanning is off
                if (PrefsStore.getInstance(mContext).getBoolean("duplicate_scanning")) {
                    // With duplicate scanning allowed, no earlier scan is looked up, so the
                    // previous date stays null and the count stays 0.
                    duplicateScanResult = null
                } else {
                    val dao = ScanDatabase.getInstance(mContext).scanDataDao()
                    duplicateScanResult = dao.queryString(zxingResult.text)
                    // Both lookups run before saveRecord, so the count covers earlier scans only
                    // and not this one.
                    cscanFrequencyCount = dao.countByCode(zxingResult.text)
                }

                val resultString = zxingResult.text

                Log.e("resultText=",zxingResult.text.toString())
                  val contentType = recognizedResult.type.toString()
                  // The text "null", not a null reference, is stored as the image path.
                  val generatedImagePath = "null"
                  val createdDate = CommonUtils.formatTimestamp(zxingResult, AppUtils.dateTimeFormat)
                  val onlyDate = CommonUtils.formatTimestamp(zxingResult, AppUtils.dateFormat)
                  // The whole Result is stored as JSON; setCustomSnackBar reads it back with Gson.
                  val jsonResult = Gson().toJson(zxingResult)
                  val createdTime = CommonUtils.formatTimestamp(zxingResult, AppUtils.timeFormat)

                val cscanLatitude = currentLocation?.latitude
                val cscanLongitude = currentLocation?.longitude

                val saveScan = ScanDataEntity( resultString,  contentType, generatedImagePath, createdDate, onlyDate, jsonResult, createdTime, duplicateScanResult, cscanFrequencyCount, cscanLatitude, cscanLongitude)
                // The entity also becomes ScanState.currentItem, the same field the single-result
                // paths fill.
                ScanState.currentItem =saveScan

                com.facebook.appevents.c_2.a = null

                // Only a saved scan gets a real row id. With history off, uid becomes 0.
                val rowId = if (tinyDB.getBoolean("saveHistory")) {
                    ScanRecordSaver.saveRecord(ScanDatabase.getInstance(mContext).scanDataDao(),
                        saveScan,
                        tinyDB.getBoolean("duplicate_scanning"))
                } else {
                    0L
                }
                // The Long row id is narrowed to Int for uid.
                saveScan.uid = rowId.toInt()


                batchScanningList.add(
                    BatchScanItem(
                        saveScan,
                        result.rotation,
                        rowId,
                        result.bitmap
                    )
                )
                // AppState.flashEnabled stays true while batch items exist. changeScanMode and
                // pickFromGallery check it.
                if (batchScanningList.size > 0) {
                    AppState.flashEnabled = true
                    // The panel is shown only the first time. updateFlashAnchorForBatch then moves
                    // the title and finder frame below it.
                    if (mBinding?.topPanel?.visibility != View.VISIBLE) {
                        mBinding?.let { AppUtils.showView(it.topPanel) }

                        updateFlashAnchorForBatch()
                    }

                    // The panel is filled again from the newest item after each add, and tapping
                    // it opens the batch results through onBatchListAction.
                    batchScanningList.setCustomSnackBar { onBatchListAction(this) }
                }
            }
        }
    }


    /**
     * Select BATCH icon/mode
     */
    private fun MainQrScannerFragment.onBatchModeSelected2() {
        // Highlights centerButtonBar, the batch mode icon in updateModeIconBackgrounds.
        updateModeIconBackgrounds(R.id.batchIconLayout)

        // All four flags are written, so batch is the only one left set. onSecondaryButtonClick
        // then calls initScanMode.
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
        // Highlights rightButtonBar, the manual mode icon.
        updateModeIconBackgrounds(R.id.manualIconLayout)

        // As with batch, all four flags are written, leaving manual as the only one set.
        tinyDB.putBoolean("batch_scanning", false)
        tinyDB.putBoolean("manual_scanning", true)
        tinyDB.putBoolean("qr_only_scanning", false)
        tinyDB.putBoolean("barcode_only_scanning", false)

        mBinding?.galleryIcon?.setImageResource(R.drawable.pin_drawable_051c)
    }

    /**
     * Highlights leftButtonBar and writes the default QR-only mode.
     */
    private fun resetModeSelection(fragment: MainQrScannerFragment, view: View) {
        fragment.updateModeIconBackgrounds(R.id.scanIconLayout)
        fragment.resetToDefaultScanMode()
    }

    /**
     * Switches the open camera to continuous-video focus. Camera.setParameters throws when the
     * camera rejects the mode, and runCatching drops that.
     */
    private fun enableContinuousFocus(fragment: MainQrScannerFragment, view: View) {
        fragment.cameraSource?.let { cameraSource ->
            runCatching {
                val cam = cameraSource.camera
                val params = cam?.parameters
                params?.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                cam?.parameters = params
            }
        }
    }

    /**
     * Turns the view finder on in the fragment's overlay.
     */
    private fun enableViewFinder(fragment: MainQrScannerFragment) {
        fragment.overlay?.setViewFinder(true)
    }

    /**
     * A single call to makeNormalResult, passed to ColorAndScanHandler as its first callback.
     */
    private fun handleNormalResult(fragment: MainQrScannerFragment, scanResult: ScanResult) {
        fragment.makeNormalResult(scanResult)
    }

    /**
     * Second callback: the batch path.
     */
    private fun handleBatchResult(fragment: MainQrScannerFragment, scanResult: ScanResult) {
        fragment.makeBatchList(scanResult)
    }

    /**
     * Third callback: a captured frame for manual scanning.
     */
    private fun handleManualImage(fragment: MainQrScannerFragment, bitmap: Bitmap) {
        fragment.setManualImage(bitmap)
    }


    /**
     * Runs when the batch panel is tapped. It hides the panel and restores the layout, then, when
     * items exist, turns the flash off, publishes the list, and opens HistoryFragment over
     * fragment_container on the back stack.
     */
    private fun onBatchListAction(fragmentScan: MainQrScannerFragment) {
        with(fragmentScan) {
            // The panel is hidden before updateFlashAnchorForBatch, which reads its visibility to
            // choose the 25 dp top layout.
            mBinding?.topPanel?.setViewGone()
            updateFlashAnchorForBatch()
            if (batchScanningList.size > 0) {
                // e_2.a goes false while the results fragment covers the scanner; onResume sets it
                // true again.
                e_2.a = false
                AppState.flashEnabled = false
                fragmentScan.disableFlash()
                // LiveData keeps the list object itself, so what observers see is
                // batchScanningList until resetBatchLayout clears both.
                mViewModel?.results?.setValue(batchScanningList)
                val activity = mContext as? MainActivity
                activity?.let {
                    it.logEvent(
                        "show_batch_result_fragment",
                        it.isFirstLaunchAfterUpdate()
                    )
                    AppState.adsEnabled = false
                    // The activity's loading state is cleared before the results fragment is
                    // added.
                    it.uiState.isLoading.value = false
                    it.binding?.fragmentContainer?.showView()
                    it.supportFragmentManager.beginTransaction().apply {
                        add(R.id.fragment_container, HistoryFragment())
                        addToBackStack(null)
                    }.commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Hit-tests a touch on the manual result image against each code's bounding box. The first box
     * that strictly contains the touch opens that code's result, the same way makeNormalResult
     * does. It returns true in every case, so the view consumes the whole gesture.
     */
    private fun onManualResultTouch(
        barcodes: List<ImageRotation>, bitmap: Bitmap,
        fragmentScan: MainQrScannerFragment, v: View?, event: MotionEvent
    ): Boolean {
        with(fragmentScan) {
            // Only ACTION_DOWN is tested; moves and ups are consumed without any action.
            if (event.action == MotionEvent.ACTION_DOWN) {
                var result: Rect?
                val point = Point()
                point.x = event.x.toInt()
                point.y = event.y.toInt()
                for (r in barcodes) {
                    result = null
                    val boundingBox = r.boundingBox
                    if (boundingBox != null) {
                        result = Rect(boundingBox)
                    }
                    if (result != null) {
                        // The test is strict. With box (10,10,110,60), a touch at (50,30) hits,
                        // while (10,30), on the left edge, misses.
                        if (point.x > result.left && point.x < result.right && point.y > result.top && point.y < result.bottom) {
                            mContext?.logEvent(
                                "manual_scan_qr_click",
                                mContext?.isFirstLaunchAfterUpdate() == true
                            )

                            val scan = ScanResult(bitmap, r, System.currentTimeMillis(), 3)
                            e_2.a = false
                            AppState.currentValues = c_2.v(r)
                            val text: String = r.payload.text() ?: ""
                            // The payload's format is stored in AppState.rewardCount, the same
                            // field makeNormalResult fills.
                            AppState.rewardCount = (r.payload.format())
                            mViewModel?.selection?.setValue(scan)
                            val barcodeFormat: BarcodeFormat = r.flags().formatFromFlag()
                            val result2 = Result(text, null, null, barcodeFormat)
                            val result2Text = ResultParser.parseResult(result2)
                            if (result2Text != null) {
                                var dublicateCount: Int? = 0
                                var previousTimeAndDate: String? = null
                                // The duplicate lookup runs only when duplicate scanning is off,
                                // as in the other result paths.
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
                                val latitude = currentLocation?.latitude
                                val longitude = currentLocation?.longitude
                                Log.e("resultText=", result2.text.toString())
                                ScanState.currentItem = ScanDataEntity(
                                    result2.text,
                                    result2Text.type.toString(),
                                    "null",
                                    CommonUtils.formatTimestamp(result2, dateTimeFormat),
                                    CommonUtils.formatTimestamp(result2, dateFormat),
                                    Gson().toJson(result2),
                                    CommonUtils.formatTimestamp(result2, timeFormat),
                                    previousTimeAndDate,
                                    dublicateCount,
                                    latitude,
                                    longitude
                                )
                                c_2.a = null
                            }
                            // The AI flag is read once and cleared, so only this scan uses it.
                            val resultFromHistory = isIaScanner
                            isIaScanner = false
                            // Only AI scans leave the entity in ScanResultHolder. Other scans
                            // clear it, so an earlier entry is not reused.
                            ScanResultHolder.lastScan = if (resultFromHistory) ScanState.currentItem else null
                            mContext?.let { trackFeatureUse(it, "scan_success") }
                            // showResult is asked for with the AI flag as its second argument.
                            if (requireActivity() is MainActivity) {
                                (requireActivity() as? MainActivity)?.showResult(
                                    false,
                                    resultFromHistory,
                                    1
                                )
                            }
                            // Returning on the first hit means that, for overlapping boxes, only
                            // the first in list order opens.
                            return true
                        }
                    }
                }
            }
            // A touch outside every box is still consumed.
            return true
        }
    }

    /**
     * Turns a hand-typed code into a result. It picks a barcode format, stores the raw text and
     * format flag in preferences, builds ScanState.currentItem with duplicate information and the
     * current coordinates, clears the shared selection, and opens MainActivity's barcode result
     * screen.
     */
    private fun makeCustomResult(code: String) {


        // The activity chrome is hidden when batch or manual state is active.
        if (AppState.flashEnabled || AppState.vibrateEnabled) {
            (requireActivity() as? MainActivity)?.setChromeVisible(false)

        }

        // Format flag of the first symbology the code can be encoded in
        val resultFormat = when {
            // The first symbology that accepts the code wins, in the order EAN-13, EAN-8, UPC-A,
            // UPC-E. For example, a code that canEncode accepts as EAN-13 gets flag 32, and text
            // none of them accept gets flag 1.
            ScanResultHelper.canEncode(code, BarcodeFormat.EAN_13) -> {
                32
            }
            ScanResultHelper.canEncode(code, BarcodeFormat.EAN_8) -> {
                64
            }
            ScanResultHelper.canEncode(code, BarcodeFormat.UPC_A) -> {
                512
            }
            ScanResultHelper.canEncode(code, BarcodeFormat.UPC_E) -> {
                1024
            }
            else -> {
                1
            }
        }.toBarcodeFormat()

        val result1 = Result(code, null, null, resultFormat)
        val result1Text = ResultParser.parseResult(result1)



        // BarcodeDefaults keeps the formatted values and the parsed type's ordinal for the typed
        // code. makeNormalResult clears them again for camera scans.
        BarcodeDefaults.defaultValue =  activity?.let { ScanResultHelper.toFormattedValues(it, result1Text) }
        BarcodeDefaults.index = result1Text.getType().ordinal

        // The raw text and the format flag go into "bc_raw" and "bc_value", and both result-source
        // flags are set to false.
        PrefsStore.getInstance(requireActivity()).putString2("bc_raw", result1.text)
        PrefsStore.getInstance(requireActivity()).putInt2(
            "bc_value",
            result1.barcodeFormat.formatToFlag()
        )
        PrefsStore.getInstance(requireActivity()).putBoolean2("result_history", false)
        PrefsStore.getInstance(requireActivity()).putBoolean2("result_from_intent", false)

        var dublicateCount: Int? = 0
        var previousTimeAndDate: String? = null
        // The duplicate lookup follows the same rule as the camera paths.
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
            CommonUtils.formatTimestamp(result1, dateTimeFormat),
            CommonUtils.formatTimestamp(result1, dateFormat),
            Gson().toJson(result1),
            CommonUtils.formatTimestamp(result1, timeFormat),
            previousTimeAndDate,
            dublicateCount,
            latitude,
            longitude
        )


        c_2.a = null
        // A typed code has no frame: the shared selection is cleared, as resetManualScan does, so
        // the result screen shows the code it is started with, not an earlier camera scan.
        mViewModel?.selection?.value = null
        // The AI flag is consumed here too, but ScanResultHolder.lastScan is left as it is.
        val resultFromHistory = isIaScanner
        isIaScanner = false

        requireActivity().logEvent(
            "show_barcode_result_screen",
            mContext?.isFirstLaunchAfterUpdate() == true
        )
        trackFeatureUse(requireActivity(), "scan_success")
        // openBarcodeResult receives the typed text, the chosen format and the AI flag.
        if (requireActivity() is MainActivity) {
            (requireActivity() as? MainActivity)?.openBarcodeResult(
                code,
                result1.barcodeFormat,
                resultFromHistory
            )
        }
    }

    /**
     * The accessibility lint about a touch listener without performClick is suppressed. Shows a
     * manual capture with the found codes boxed, and waits for the user to tap one.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun makeManualResult(barcodes: List<ImageRotation>, bitmap: Bitmap) {
        try {
            mContext?.let {
                // drawHighlightBoxes returns null when it cannot draw, and then the capture is
                // abandoned and scanning resumes.
                val editedImage = it.drawHighlightBoxes(barcodes, bitmap)
                if (editedImage != null) {
                    // Flash off, items false and vibrateEnabled true mark the screen as showing a
                    // frozen capture; resetManualScan reverses all three.
                    disableFlash()
                    mViewModel?.items?.value = false
                    AppState.vibrateEnabled = true
                    FeedbackPlayer(mContext as Activity).apply {
                        soundOn = tinyDB.getBoolean("sound"); vibrateOn = tinyDB.getBoolean("vibration")
                    }.play()
                    // The bottom panel and progress bar give way to the result image and its
                    // action button.
                    mBinding?.bottomPanel?.setViewGone()
                    mBinding?.toolbar?.progressBar?.setViewGone()
                    mBinding?.toolbar?.actionButton?.show()
                    mBinding?.toolbar?.resultImage?.showView()
                    mBinding?.toolbar?.resultImage?.setImageBitmap(editedImage)
                    // The tutorial keeps appearing until its close callback stores
                    // "manualTutorial" as true.
                    if (!tinyDB.getBoolean("manualTutorial")) {
                        it.showManualScanTutorial { tinyDB.putBoolean2("manualTutorial", true) }
                    }
                } else {
                    // A null mContext goes through the elvis below to the same reset.
                    resetManualScan()
                }
            } ?: resetManualScan()

            // The listener captures this call's barcodes and bitmap, and each new capture replaces
            // it.
            mBinding?.toolbar?.resultImage?.setOnTouchListener { view, event ->
                onManualResultTouch(barcodes, bitmap, this, view, event)
            }
            // The action button drops the capture and rebinds the camera.
            mBinding?.toolbar?.actionButton?.setOnClickListener { resetManualScan() }
        } catch (_: Exception) { resetManualScan() }
    }



    /**
     * The single-scan path. It turns the flash off, blocks other scan actions through e_2.a, plays
     * feedback, publishes the scan, builds ScanState.currentItem with duplicate information and
     * coordinates, and opens MainActivity's result screen. No database save happens here.
     */
    private fun makeNormalResult(scanResult: ScanResult) {

        disableFlash()
        e_2.a = false
        // BarcodeDefaults are set by makeCustomResult for typed codes and cleared here, so a
        // camera result does not inherit them.
        BarcodeDefaults.defaultValue = null
        BarcodeDefaults.index = 0
        AppState.currentValues = c_2.v(scanResult.rotation)
        val resultRaw = scanResult.rotation.payload.text()
        AppState.rewardCount = scanResult.rotation.payload.format()
        FeedbackPlayer(mContext as Activity).apply {
            soundOn = tinyDB.getBoolean("sound"); vibrateOn = tinyDB.getBoolean("vibration")
        }.play()


        // The selection is set before navigation. makeCustomResult and resetManualScan set it back
        // to null.
        mViewModel?.selection?.value = scanResult
        val barcodeFormat: BarcodeFormat = scanResult.rotation.flags().formatFromFlag()
        val result2 = Result(resultRaw, null, null, barcodeFormat)
        val result2Text = ResultParser.parseResult(result2)

        // Called after parsing, just before saving the scan result
        showLocationPermissionPopupIfNeeded()


        // With no parsed result, currentItem keeps whatever it held before.
        if (result2Text != null) {
            var dublicateCount: Int? = 0
            var previousTimeAndDate: String? = null
            // The lookups run only when duplicate scanning is off, otherwise the previous date
            // stays null and the count 0.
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
                CommonUtils.formatTimestamp(result2, dateTimeFormat),
                CommonUtils.formatTimestamp(result2, dateFormat),
                Gson().toJson(result2),
                CommonUtils.formatTimestamp(result2, timeFormat),
                previousTimeAndDate,
                dublicateCount,
                latitude,
                longitude
            )
            c_2.a = null
        }
        // The AI flag is read once and cleared here, as in the manual-touch path.
        val resultFromHistory = isIaScanner
        isIaScanner = false
        // An AI scan is shown by ScannerResultActivity, which makes its summary.
        ScanResultHolder.lastScan = if (resultFromHistory) ScanState.currentItem else null
        mContext?.let { trackFeatureUse(it, "scan_success") }

        if (requireActivity() is MainActivity) {
            (requireActivity() as? MainActivity)?.showResult(
                false,
                resultFromHistory,
                1
            )
        }
    }



    private fun pickFromGallery() {
        // Scanning is switched off on the activity when batch or manual state is active, before
        // the gallery screen opens.
        if (AppState.flashEnabled || AppState.vibrateEnabled) {
            (BaseCreateFragment.mContext as? MainActivity)?.setScanningEnabled(false)
        }
        requireActivity().logEvent("scanner_gallery_scan")
        // Scanning from a file happens in its own activity; this fragment's camera is paused by
        // the usual lifecycle.
        startActivity(
            Intent(requireActivity(), ScanBarcodeFromFileActivity::class.java),
        )
    }

    /**
     * Decides between the camera and the permission overlay. It runs on every onResume and after a
     * manual capture is dropped.
     */
    private fun rebindCamera() {


        if (requireActivity() != null) {
            // With camera permission the pipeline is rebuilt; without it the overlay is shown and
            // the camera is left as it is.
            if (!AppUtils.hasPermission(requireActivity(), Manifest.permission.CAMERA)) {
                showPermissionLayout()
            } else initQrScanner()

        }
    }


    private fun removePermissionLayout() {
        // The overlay covers the preview until camera permission is granted.
        mBinding?.let { AppUtils.setViewGone(it.overlayLayout) }
    }


    /**
     * The lint check is suppressed because getCurrentLocation has already checked location
     * permission before calling this.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {

        if (!isAdded) return // Don't proceed if fragment is not attached

        try {
            // The same values as the settings checks, so the request matches what those checks
            // verified.
            val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000)
                .setWaitForAccurateLocation(false).setMinUpdateIntervalMillis(5000).build()

            // The first fix is kept as the current location and ends the request, so this acts
            // as a one-shot fix rather than a stream of updates.
            locationCallback = LocationUpdateCallback(this, 0)

            // Request updates with error handling
            locationClient.requestLocationUpdates(
                locationRequest, locationCallback!!, requireActivity().mainLooper
            ).addOnFailureListener { e ->
                Log.e("LocationPermission", "Error requesting location updates: ${e.message}")
                // A failed request clears the in-progress flag, so a later getCurrentLocation can
                // try again.
                isLocationUpdateInProgress = false
                context?.let {
                    Toast.makeText(it, "Error getting location", Toast.LENGTH_SHORT).show()
                }
            }

        } catch (e: Exception) {
            // A synchronous failure clears the flag in the same way.
            Log.e("LocationPermission", "Error in requestLocationUpdates: ${e.message}")
            isLocationUpdateInProgress = false
        }
    }

    /**
     * Undoes makeManualResult: sets items true and vibrateEnabled false, lets scan actions run
     * again, clears the selection, brings back the bottom panel, hides the frozen frame, progress
     * bar and fab, and rebuilds the camera through rebindCamera.
     */
    private fun resetManualScan() {
        mViewModel?.items?.value = true
        AppState.vibrateEnabled = false
        com.facebook.appevents.e_2.a = true
        // Clearing the selection keeps the capture's result from being shown by observers.
        mViewModel?.selection?.value = null
        mBinding?.let { AppUtils.setViewVisible(it.bottomPanel) }
        mBinding?.let { AppUtils.setViewGone(it.toolbar.cameraPreview as ImageView) }
        mBinding?.let { AppUtils.setViewGone(it.toolbar.progressBar as ProgressBar) }
        mBinding?.let { (it.toolbar.scanFab as FloatingActionButton).hide() }
        AppState.adLoadingFlag.set(false)
        // rebindCamera releases the old source and creates a new one in initScannerViews.
        rebindCamera()
    }

    /**
     * Called when ML Kit fails on a capture. It lets scan actions run again and hides the frozen
     * frame, but keeps the current camera source.
     */
    fun resetScanning() {
        com.facebook.appevents.e_2.a = true
        AppState.adLoadingFlag.set(false)
        mBinding?.let { AppUtils.setViewGone(it.toolbar.cameraPreview as ImageView) }
    }

    // Reset scanner icon/color to default QR mode
    private fun resetToDefaultScanMode() {
        // All four flags are written, leaving QR-only as the only flag set.
        tinyDB.putBoolean2("batch_scanning", false)
        tinyDB.putBoolean2("manual_scanning", false)
        tinyDB.putBoolean2("qr_only_scanning", true)
        tinyDB.putBoolean2("barcode_only_scanning", false)

        // Reset UI icons/tints
        mBinding?.galleryIcon?.setImageResource(R.drawable.pin_drawable_06d2) // default QR mode
        // scanBar and zoomBar get their default-mode backgrounds directly, without
        // updateSegmentedControlColors.
        mBinding?.scanBar?.setBackgroundResource(R.drawable.pin_drawable_012c)

        mBinding?.zoomBar?.setBackgroundResource(R.drawable.pin_drawable_0145)

    }


    /**
     * Fills the batch panel from the newest item. It rebuilds the ZXing Result from the stored
     * JSON, parses its type, labels it, shows the text, icon and list size, and ties a panel tap
     * to onAction. last() throws on an empty list, so the list must be non-empty, as it is right
     * after makeBatchList adds to it.
     */
    private fun ArrayList<BatchScanItem>.setCustomSnackBar(onAction: (() -> Unit)? = null) {
        val scannedItem = last().scanData
        val mainResult = scannedItem.scannedCode ?: "Unknown encoding"
        // Gson rebuilds the Result from the JSON written in makeBatchList. serializeNulls only
        // affects writing, so reading is unchanged.
        val resultObj =
            GsonBuilder().serializeNulls().create()
                .fromJson(scannedItem.result, com.google.zxing.Result::class.java)

        val parsedResult = ResultParser.parseResult(resultObj)
        val resultModule = BaseCreateFragment.mContext?.let {
            ScanResultHelper.createResultTypeModule(it, parsedResult)
        }
        // A format that maps to flag 1 is labelled as a product, while every other format uses the
        // parsed type's label.
        val hasText = AppUtils.formatToFlag(resultObj.barcodeFormat)
        if (hasText == 1) {
            mBinding?.tertiaryLabel?.text = BaseCreateFragment.mContext?.getString(R.string.create_type_product)
        } else {
            if (resultModule != null) mBinding?.tertiaryLabel?.setText(resultModule.type)
        }
        mBinding?.secondaryLabel?.text = mainResult
        if (resultModule != null) mBinding?.scanIcon?.setImageResource(resultModule.icon)
        // size is the receiver list's size, so the third distinct code shows "3".
        mBinding?.quaternaryLabel?.text = size.toString()
        // The click listener is replaced on each call and always runs the newest onAction.
        mBinding?.topPanel?.setOnClickListener { onAction?.invoke() }

    }

    // Manual scan
    private fun setManualImage(inputBitmap: Bitmap) {
        // Blocks other scan actions while the frame is being scanned.
        com.facebook.appevents.e_2.a = false
        // INVISIBLE, not GONE, keeps the view laid out with its real size, so it can be turned
        // into a bitmap below.
        mBinding?.toolbar?.cameraPreview?.visibility = View.INVISIBLE
        mBinding?.let { (it.toolbar.cameraPreview as ImageView).setImageBitmap(inputBitmap) }
        // The 100 ms delay gives the image view time to lay out and draw the new bitmap before
        // viewToBitmap captures it.
        Handler().postDelayed(
            {
                val userImageBitmap =
                    mBinding?.let { AppUtils.viewToBitmap(it.toolbar.cameraPreview as ImageView) }

                // The view's rendered bitmap is scanned instead of inputBitmap, so the boxes are
                // in the view's pixel space. Success goes to makeManualResult with that bitmap;
                // failure goes to resetScanning.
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
        // Shows the app's own "Enable GPS" dialog ahead of the system resolution. Without a
        // context, while detached, or with a dialog already up, it returns without running
        // onEnable.
        BaseCreateFragment.mContext ?: return
        if (!isAdded) return
        if (isGpsDialogShowing) {
            Log.d("LocationPermission", "GPS dialog already showing, skipping...")
            return
        }

        // Set before the dialog exists. Each button, the dismiss listener and the catch clear it
        // again.
        isGpsDialogShowing = true
        // The scan screen's native ad shows under the prompt. The callback can fire after the
        // fragment is detached, so the flag only changes while attached.
        AdsManagerX.loadNativeAd(this, AdConfigManager.NATIVE_AD_SCAN, mBinding?.adViewContainerScan,
            onAdFailed = { if (isAdded) isCondition1 = false })

        try {
            // Not cancelable: only the two buttons close it. "Enable GPS" runs onEnable, and
            // "Cancel" only shows a toast.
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

            // Dismissal clears the flag however the dialog closes.
            gpsDialog.setOnDismissListener {
                isGpsDialogShowing = false
            }

            gpsDialog.show()

        } catch (e: Exception) {

            // When building or showing the dialog throws, onEnable runs directly, so the system
            // resolution still starts.
            isGpsDialogShowing = false
            Log.e("LocationPermission", "Error showing GPS enable dialog: ${e.message}")

            onEnable()
        }

    }



    /**
     * Shows the location permission popup.
     */
    private fun showLocationPermissionPopupIfNeeded() {
        // The popup appears at most once every SESSION_INTERVAL sessions. A stored -1 means it has
        // never been shown, so it shows. For example, with session count 12 and last shown 7, 12 -
        // 7 = 5 and it shows; with last shown 9 the gap is 3 and it is skipped.
        Log.d("LocationPermission", "Checking location permission popup")

        // Show dialog only once every SESSION_INTERVAL app sessions
        val sessionPrefs = PrefsStore.getInstance(requireContext())
        val sessionCount = sessionPrefs.getInt("location_permission_session_count")
        // Read through the preferences with an explicit -1 default, so "never shown" can be told
        // apart from session 0.
        val lastShownSession = sessionPrefs.preferences.getInt("location_permission_dialog_last_shown_session", -1)
        val shouldShow: Boolean
        if (lastShownSession == -1) {
            shouldShow = true
        } else {
            val sessionsSince = sessionCount - lastShownSession
            shouldShow = sessionsSince >= SESSION_INTERVAL
            Log.d(
                "LocationPermissionUtils",
                "Dialog check - Current session: $sessionCount, Last dialog: $lastShownSession, Sessions since: $sessionsSince, Should show: $shouldShow"
            )
        }
        if (!shouldShow) {
            Log.d("LocationPermission", "Location permission dialog blocked by session limiting")
            return
        }

        // Prevent multiple dialogs from showing simultaneously
        if (isLocationPermissionDialogShowing) {
            Log.d("LocationPermission", "Location permission dialog already showing, skipping")
            return
        }

        // Mark that we've shown the dialog in this session
        val dialogPrefs = PrefsStore.getInstance(requireContext())
        val currentSession = dialogPrefs.getInt("location_permission_session_count")
        // The session is recorded before the dialog opens, so even a dismissed popup waits for
        // five more sessions.
        dialogPrefs.putInt("location_permission_dialog_last_shown_session", currentSession)
        Log.d("LocationPermissionUtils", "Location permission dialog shown at session $currentSession")
        isLocationPermissionDialogShowing = true
        // Kind 1 tells this location request apart from the camera request in
        // checkCameraPermission.
        c_2.d(
            requireContext(),
            permissions,
            null,
            (PermissionDialogCallback(this, 1))
        )
    }

    private fun showPermissionLayout() {
        // Logs the permission screen, then shows the overlay that covers the preview.
        mContext?.logEvent("cam_prm_screen_show", mContext?.let { isFirstLaunchAfterUpdate(it) } ?: false)
        if (mBinding?.overlayLayout != null) {
            mBinding?.overlayLayout?.showView()
        }
    }


    private fun startCameraPreview() {
        // Without a camera source there is nothing to start.
        val cameraSource = this.cameraSource ?: return

        try {
            // The source is handed to the preview and marked started before start(); with no
            // preview nothing runs.
            preview?.let {
                it.cameraSource = cameraSource
                it.started = true
                it.start()
            }
        } catch (e: Exception) {
            // When starting fails, the source is released and set to null, so the next
            // initScannerViews begins from a fresh one.
            cameraSource.release()
            this.cameraSource = null
        }
    }

    fun stopLocationUpdates() {
        // Removes the held callback and forgets it. isLocationUpdateInProgress is left untouched,
        // so onPause clears it separately.
        try {
            locationCallback?.let {
                locationClient.removeLocationUpdates(it)
                locationCallback = null
                Log.d("LocationPermission", "Location updates stopped")
            }
        } catch (e: Exception) {
            Log.e("LocationPermission", "Error stopping location updates: ${e.message}")
        }
    }


    /**
     * Applies the stored camera index when it differs from the current one: it stops the source,
     * restarts it on the preview's surface, resets progress to 0 and turns the flash off. For
     * example, cameraFacing 0 with a stored 1 switches, and a stored 0 does nothing.
     */
    internal fun switchCamera() {
        if (this.cameraFacing != tinyDB.getInt("dl_camera_type")) {
            this.cameraFacing = tinyDB.getInt("dl_camera_type")
            cameraSource?.stop()
            // Without a surface holder the source stays stopped.
            preview?.surfaceView?.holder?.let { holder ->
                cameraSource?.start(holder)
            }
            mBinding?.progressBar?.setProgress(0)
            mBinding?.helpIcon?.let {
                it.isSelected = false
                cameraSource?.setFlashMode(Camera.Parameters.FLASH_MODE_OFF)
            }
        }
    }

    /**
     * Toggles the center, right, and left button bars only.
     */
    private fun toggleModeIcons() {
        // The flag decides the new state, so the three bars always change together.
        isModeIconsVisible = !isModeIconsVisible
        if (isModeIconsVisible) {
            mBinding?.centerButtonBar?.showView()
            mBinding?.rightButtonBar?.showView()
            mBinding?.leftButtonBar?.showView()
        } else {
            mBinding?.centerButtonBar?.setViewGone()
            mBinding?.rightButtonBar?.setViewGone()
            mBinding?.leftButtonBar?.setViewGone()
        }
    }

    private fun updateFlashAnchorForBatch() {
        // Re-anchors titleText and finderFrame to match the batch panel: just under topPanel with
        // a 15 dp margin while it is visible, and to the parent's top with 25 dp while it is
        // hidden. Callers set the panel's visibility before calling.
        val root = mBinding?.rootLayout ?: return
        val panel = mBinding?.topPanel
        val isPanelVisible = panel != null && panel.visibility == View.VISIBLE

        // The current constraints are cloned, so only the two top rules change when applied.
        val cs = androidx.constraintlayout.widget.ConstraintSet()
        cs.clone(root)

        // Clear previous top rules for both the title and camera icons
        cs.clear(R.id.titleText, ConstraintSet.TOP)
        cs.clear(R.id.finderFrame, ConstraintSet.TOP)

        // For example, at density 2.0, 15 dp is 30 px and 25 dp is 50 px. At 2.625 the 39.375 px
        // for 15 dp is truncated to 39 by toInt.
        if (isPanelVisible) {
            // Panel is visible: Push text and GD slightly below the panel
            val marginPx = android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP, 15f, resources.displayMetrics
            ).toInt()

            cs.connect(R.id.titleText, ConstraintSet.TOP, R.id.topPanel, ConstraintSet.BOTTOM)
            cs.setMargin(R.id.titleText, ConstraintSet.TOP, marginPx)

            cs.connect(R.id.finderFrame, ConstraintSet.TOP, R.id.topPanel, ConstraintSet.BOTTOM)
            cs.setMargin(R.id.finderFrame, ConstraintSet.TOP, marginPx)
        } else {
            // Panel is hidden: Return text and GD exactly to their original top: 25dp state
            val marginPx = android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP, 25f, resources.displayMetrics
            ).toInt()

            // Target id 0 is ConstraintSet.PARENT_ID, so the views attach to the layout's own top
            // edge.
            cs.connect(R.id.titleText, ConstraintSet.TOP, 0, ConstraintSet.TOP)
            cs.setMargin(R.id.titleText, ConstraintSet.TOP, marginPx)

            cs.connect(R.id.finderFrame, ConstraintSet.TOP, 0, ConstraintSet.TOP)
            cs.setMargin(R.id.finderFrame, ConstraintSet.TOP, marginPx)
        }

        cs.applyTo(root)
    }

    /**
     * Updates the background highlight for each mode icon based on the selected mode.
     * @param selectedIconId The resource ID of the selected icon.
     */
    private fun updateModeIconBackgrounds(selectedIconId: Int) {
        // Remove highlight from all icons
        mBinding?.centerButtonBar?.setBackgroundResource(R.drawable.circular_bg)
        // All three are reset first, so at most one mode icon stays highlighted.
        mBinding?.rightButtonBar?.setBackgroundResource(R.drawable.circular_bg)
        mBinding?.leftButtonBar?.setBackgroundResource(R.drawable.circular_bg)

        // Add highlight to selected icon
        if (selectedIconId == R.id.batchIconLayout) {
            // Batch maps to centerButtonBar, manual to rightButtonBar and scan to leftButtonBar;
            // any other id leaves all three plain.
            mBinding?.centerButtonBar?.setBackgroundResource(R.drawable.oval_bg_qr_mode)
        } else if (selectedIconId == R.id.manualIconLayout) {
            mBinding?.rightButtonBar?.setBackgroundResource(R.drawable.oval_bg_qr_mode)
        } else if (selectedIconId == R.id.scanIconLayout) {
            mBinding?.leftButtonBar?.setBackgroundResource(R.drawable.oval_bg_qr_mode)
        }
    }

    /**
     * Updates the colors of the segmented control based on the selected mode.
     * @param isQrSelected True if QR mode is selected, false if Zoom mode is selected.
     */
    private fun updateSegmentedControlColors(isQrSelected: Boolean) {
        // The two states mirror each other: whichever segment is selected gets the selected
        // background and text color, and the other gets the defaults.
        if (isQrSelected) {
            // QR mode selected - highlight QR button (scanBar), dim Zoom button (zoomBar)
            mBinding?.scanBar?.setBackgroundResource(R.drawable.segment_control_selected)
            mBinding?.zoomBar?.setBackgroundResource(R.drawable.segment_control_default)

            // Change status text colors for QR mode
            mBinding?.statusText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.segmented_control_selected_text))
            mBinding?.titleText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.segmented_control_default_text))

            // Change icon colors for QR mode
            mBinding?.galleryIcon?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.segmented_control_selected_text))
            mBinding?.backIcon?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.segmented_control_default_text))
        } else {
            // Zoom mode selected - highlight Zoom button (zoomBar), dim QR button (scanBar)
            mBinding?.scanBar?.setBackgroundResource(R.drawable.segment_control_default)
            mBinding?.zoomBar?.setBackgroundResource(R.drawable.segment_control_selected)

            // Change status text colors for Zoom mode (reverse of QR mode)
            mBinding?.statusText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.segmented_control_default_text))
            mBinding?.titleText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.segmented_control_selected_text))

            // Change icon colors for Zoom mode (reverse of QR mode)
            mBinding?.galleryIcon?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.segmented_control_default_text))
            mBinding?.backIcon?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.segmented_control_selected_text))
        }
    }


    /**
     * Vibrates the device for a short duration when called.
     * Uses VibrationEffect for API 26+ or simply calls vibrate for older devices.
     */
    private fun vibration() {
        // Uses a plain cast, so mContext must be set; with a null context the cast throws.
        val v = mContext?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(PlatformHelper.createLongVibration())
        } else {
            v.vibrate(500) // Vibrate for 500 milliseconds
        }
    }

    fun getCurrentLocationCoordinates(): Pair<Double, Double>? {
        // Null until a fix is held.
        return currentLocation?.let { Pair(it.latitude, it.longitude) }
    }

    fun getCurrentLocationObject(): Location? = currentLocation

    fun getLocationAsString(): String? {
        // Six decimals in the default locale, for example "Lat: 12.345678, Lng: 98.765432".
        return currentLocation?.let { location ->
            "Lat: ${
                String.format(
                    "%.6f",
                    location.latitude
                )
            }, Lng: ${String.format("%.6f", location.longitude)}"
        }
    }

    fun getLocationWithAccuracy(): String? {
        // The accuracy suffix is added only when accuracy is above 0; 7.25 gives " (7.3m)" or "
        // (7.2m)" depending on float rounding.
        return currentLocation?.let { location ->
            val accuracy = if (location.accuracy > 0) {
                " (${String.format("%.1f", location.accuracy)}m)"
            } else ""
            "Lat: ${
                String.format(
                    "%.6f", location.latitude
                )
            }, Lng: ${String.format("%.6f", location.longitude)}$accuracy"
        }
    }

    val logEventManager: EventLogger by lazy {
        // Created on first use, in onCreateView.
        EventLogger()
    }

    /**
     * Handles the camera permission result.
     * @param isGranted True if permission is granted, false otherwise.
     */
    fun handleCameraPermission(isGranted: Boolean) {
        // On grant, the overlay is hidden and the full camera pipeline is built.
        if (isGranted) {
            mBinding?.overlayLayout?.setViewGone()
            initQrScanner()
        } else {
            // If permission is denied, keep the overlay visible
            mBinding?.overlayLayout?.showView()
        }
    }

    /**
     * Handle in-app banner display
     */
    fun handleInAppBanner() {
        // Banner handling for non-premium users: previewImage is shown, and controlPanel is hidden
        // when "is_banner_ad_show" is enabled and shown otherwise. Premium users, or a missing
        // context, get both hidden. Both posts run after the current layout pass.
        val context = mContext
        if (context != null && !context.isPremium()) {
            mBinding?.previewImage?.showView()

            if(isAdConfigEnabled("is_banner_ad_show")) {
                mBinding?.controlPanel?.setViewGone()
            } else {
                mBinding?.controlPanel?.showView()
            }
        } else {
            mBinding?.controlPanel?.setViewGone()
            mBinding?.previewImage?.setViewGone()
        }
        // The root is laid out again once the banner's space has changed.
        mBinding?.rootLayout?.post(Runnable { syncLayoutWithBanner() })
        Handler(Looper.getMainLooper()).post {
            // Re-enable the view finder while the overlay is visible
            if (overlay?.visibility == View.VISIBLE) {
                overlay?.setViewFinder(true)
            }
        }
    }

    /**
     * Handle activity result for GPS dialog
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles the GPS resolution result with code 1001. OK clears the flags and fetches a
        // location once. Anything else clears them and, after 3 s, retries the prompting check if
        // still attached; that retry still passes the cooldown, so a check at 0 s cancelled at 1 s
        // retries at 4 s and is skipped, since 4 000 is under 5 000.
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d("LocationPermission", "GPS enabled successfully")
                Toast.makeText(requireContext(), "GPS enabled successfully=", Toast.LENGTH_SHORT).show()

                isGpsCheckInProgress = false
                isGpsDialogShowing = false

                if (!hasFetchedLocationOnce) {
                    getCurrentLocation()
                    hasFetchedLocationOnce = true
                }
            } else {
                Log.d("LocationPermission", "GPS enable cancelled by user")
                Toast.makeText(requireContext(), "GPS is required for optimal scanning performance", Toast.LENGTH_LONG).show()

                isGpsCheckInProgress = false
                isGpsDialogShowing = false

                // The no-argument Handler uses the calling thread's looper, the main thread for
                // this callback.
                android.os.Handler().postDelayed({
                    if (isAdded && !isGpsDialogShowing) {
                        Log.d("LocationPermission", "Retrying GPS check after cancellation")
                        startDirectSequence()
                    }
                }, 3000)
            }
        }
    }

    /**
     * Inflate view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept in mBinding, and its root becomes the fragment's view.
        mBinding = ScannerScreenBinding.inflate(inflater,container,false)
        // The remote config "onboarding_variant" value is passed with each of the two logged
        // events.
        val onboardingVariant = RemoteConfig.getInstance().getValue("onboarding_variant").toString()
        logEventManager.logEventWithVariant(requireContext(), onboardingVariant, AcOpen.INSTANCE)
        logEventManager.logEventWithVariant(requireContext(), onboardingVariant, AcAdImpression.INSTANCE)
        return mBinding?.rootLayout
    }

    /**
     * Clean up when the fragment is destroyed
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            // Releases the camera through cameraSource.c() and forgets it; any exception is
            // ignored.
            cameraSource?.c()
            cameraSource = null
        } catch (e: Exception) {
            // Handle exception silently
        }
        // All GPS and popup flags are cleared so a later lifecycle starts fresh.
        isGpsDialogShowing = false
        isGpsCheckInProgress = false
        isLocationPermissionDialogShowing = false
        hasRequestedPermissionThisScan = false
        // Stops any pending location request; its own catch covers a missing client.
        stopLocationUpdates()
        hasFetchedLocationOnce = false
    }

    /**
     * Clean up on pause
     */
    override fun onPause() {
        super.onPause()
        // Scan actions stay blocked while paused; onResume sets e_2.a true again.
        com.facebook.appevents.e_2.a = false
        mBinding?.helpIcon?.isSelected = false
        // The torch icon and the bar are reset to match a camera that comes back with no torch and
        // progress 0.
        mBinding?.progressBar?.progress = 0
        preview?.b()
        // The GPS flags and any pending location request are cleared here; resuming fetches a
        // location again only if none is held yet.
        isGpsDialogShowing = false
        isGpsCheckInProgress = false
        stopLocationUpdates()
        // Cleared here because stopLocationUpdates does not touch it.
        isLocationUpdateInProgress = false
    }









    /**
     * Sets the screen up again on each return. It hides parts of the activity, re-enables scan
     * actions, rebuilds or blocks the camera by permission, rewires listeners, restores mode and
     * layout state, handles the banner, and fetches a location when permission is held and none is
     * known. The order matters at several steps.
     */
    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.binding?.mainLayout?.let {
            AppUtils.hideView(it)

        }

        // Set true here and then back to false below if the manual-entry dialog is still open.
        com.facebook.appevents.e_2.a = true
        AppState.isAdLoadingSkipped.set(false)
        hasRequestedPermissionThisScan = false
        (activity as? MainActivity)?.binding?.copyIcon?.let {
            AppUtils.setViewGone(it)
        }
        // The AI flag hides cameraImage and historyPanel, the same as in onViewCreated.
        if(!isIaScanner){
            mBinding?.cameraImage?.visibility = View.VISIBLE
            mBinding?.historyPanel?.visibility = View.VISIBLE
        } else {
            mBinding?.cameraImage?.visibility = View.GONE
            mBinding?.historyPanel?.visibility = View.GONE
        }
        // rebindCamera comes before initListeners and initScanMode. It starts an IO coroutine, so
        // the camera may finish after the code below has run.
        rebindCamera()
        initListeners()
       // This has to come after the e_2.a = true above, or an open dialog would leave scan actions
       // enabled.
       if(customScanDialog !=null && customScanDialog?.isShowing == true) {
          com.facebook.appevents.e_2.a = false
        }
        initScanMode()

        mBinding?.progressBar?.progress=0
        isModeIconsVisible = false
        // The bars are hidden to match isModeIconsVisible being set to false just above.
        mBinding?.centerButtonBar?.let { AppUtils.setViewGone(it) }
        mBinding?.rightButtonBar?.let { AppUtils.setViewGone(it) }
        mBinding?.leftButtonBar?.let { AppUtils.setViewGone(it) }

        if(AppState.beepEnabled){
            AppState.beepEnabled = false
        }



        // Handled before the location checks, so the early return below does not skip the banner.
        handleInAppBanner()

        val context = requireContext()
        val hasFineLocation: Boolean
        val hasCoarseLocation: Boolean
        try {
            hasFineLocation = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            hasCoarseLocation = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } catch (e: Exception) {
            Log.e("LocationPermissionUtils", "Error checking location permission: ${e.message}")
            return
        }

        // A fix is fetched only when none is held, so coming back to the screen does not query
        // again once a location is known.
        if ((hasFineLocation || hasCoarseLocation) && currentLocation == null)
        {
            getCurrentLocation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collects the views, the location client, the shared view model and preferences,
        // registers observers and AppState callbacks, then applies the initial mode and listeners.
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.binding?.mainLayout?.let {
            AppUtils.hideView(it)
        }
        // The AI flag is normally false here; the aiUnlocked observer below sets it later.
        if (isIaScanner) {
            mBinding?.cameraImage?.let { AppUtils.setViewGone(it) }
            mBinding?.historyPanel?.let { AppUtils.setViewGone(it) }
        }
        preview = view.findViewById(R.id.camera_preview)
        overlay = view.findViewById(R.id.view_finder_overlay)
        qrcoverview = view.findViewById(R.id.qr_cover_view)
        // The lateinit location client must be assigned before any location call;
        // stopLocationUpdates catches the error when it is not.
        locationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        // Scoped to the activity, so other screens get the same HistoryViewModel.
        mViewModel = ViewModelProvider(requireActivity()).get(HistoryViewModel::class.java)
        // Assigned before initScanMode and initListeners, which read it.
        tinyDB = PrefsStore.getInstance(BaseCreateFragment.mContext)
        // Kinds 6, 7 and 8 pick the ScanCallback behaviour for isScanning, isEnabled and
        // purchaseState.
        mViewModel?.isScanning?.observe(viewLifecycleOwner, FunctionObserver(ScanCallback(this, 6), 0))
        ScanLiveData.isEnabled.observe(viewLifecycleOwner, FunctionObserver(ScanCallback(this, 7), 0))
        PurchaseStore.purchaseState.observe(viewLifecycleOwner, FunctionObserver(ScanCallback(this, 8), 0))
        // The AI scan screen's unlock (premium or a rewarded ad) makes the next scan an AI scan.
        ScanLiveData.aiUnlocked.observe(viewLifecycleOwner) { if (it == true) { isIaScanner = true; ScanLiveData.aiUnlocked.value = false } }
        // Kinds 3 and 4 set up the ScanAction objects kept in AppState.
        AppState.fragmentCallback = ScanAction(this, 3)
        AppState.fragmentListener = ScanAction(this, 4)
        initScanMode()
        initListeners()
        // Shared across layout passes of the scanner root view
        val ref = Ref.IntRef()
        // The IntRef starts at 0, so the first layout with a non-zero height triggers a sync.
        mBinding?.scannerRoot?.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onViewCreatedLayout(ref, this, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    /**
     * A public entry that goes through getCurrentLocation's guards, so a request in flight makes
     * it do nothing.
     */
    fun refreshCurrentLocation() {
        Log.d("LocationPermission", "Refreshing current location...")
        getCurrentLocation()
    }
    /**
     * Ends batch mode: clears the shared flag, the list and the published results, and hides the
     * panel before re-anchoring the layout.
     */
    fun resetBatchLayout() {

        AppState.isBatchScanning = false
        batchScanningList.clear()
        // The published results are cleared together with the list, since they hold the same
        // object.
        mViewModel?.results?.value=null
        if(mBinding?.topPanel?.visibility == View.VISIBLE) {
            mBinding?.topPanel?.let {
                AppUtils.setViewGone(it)
            }
        }

        updateFlashAnchorForBatch()

    }
    /**
     * Restarts the current camera on the preview surface without changing which camera it is.
     */
    fun restartCamera() {
        cameraSource?.stop()
        preview?.surfaceView?.holder?.let { holder ->
            cameraSource?.start(holder)
        }
    }



    /**
     * show takes a View visibility constant, such as 0 for VISIBLE or 8 for GONE, applied to the
     * overlay, cover view, both step icons and the bar.
     */
    fun showHideShowScanningElements(show:Int){
        overlay?.visibility = show
        qrcoverview?.visibility = show
        mBinding?.shareIcon?.visibility = show
        mBinding?.progressBar?.visibility = show
        mBinding?.copyIcon?.visibility = show
    }


    /** Opens the camera at [cameraIndex] (a Camera index found facing the other way). */
    private fun switchCameraOnMain(cameraIndex: Int) {
        // Stored first because switchCamera acts only when the stored index differs from
        // cameraFacing.
        tinyDB.putInt("dl_camera_type", cameraIndex)
        switchCamera()
    }

    /** The GPS check again, after the user turned the resolution dialog down. */
    private fun startDirectSequence() {
        // Goes through every guard of the prompting check, the cooldown included.
        checkAndEnableGps()
    }

    /** Lays the scanner out again once the banner's space changed. */
    private fun syncLayoutWithBanner() {
        // Detached fragments are skipped, because the post can run after the view is gone.
        if (!isAdded) return
        mBinding?.rootLayout?.requestLayout()
    }

    /**
     * The camera frame's layout listener: when its height changes (the banner or a panel came or
     * went), the new height is kept in [lastHeight] and the layout is synced.
     */
    private fun onViewCreatedLayout(
        lastHeight: Ref.IntRef, fragment: MainQrScannerFragment, v: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Only a change in height triggers a sync: 0 to 1800 syncs, 1800 to 1800 does not, and
        // 1800 to 1650 syncs. The sync is posted so requestLayout runs after the current layout
        // pass rather than inside it.
        val height = bottom - top
        if (height != lastHeight.element) {
            lastHeight.element = height
            v.post { fragment.syncLayoutWithBanner() }
        }
    }

    /** A tap on the preview refocuses the camera. */
    private fun onSwitchClick(view: View) = enableContinuousFocus(this, view)

    /** The batch mode icon. */
    private fun onSecondaryButtonClick(view: View) {
        // The mode is stored first, and initScanMode then reads it back.
        onBatchModeSelected2()
        initScanMode()
    }

    /** The manual mode icon. */
    private fun onTertiaryButtonClick(view: View) {
        // Same order as batch: store manual, then re-read.
        onManualModeSelected2()
        initScanMode()
    }

    /** The normal (single scan) mode icon. */
    private fun onOptionsButtonClick(view: View) {
        // Writes QR-only and highlights leftButtonBar before initScanMode applies the segmented
        // colors.
        resetModeSelection(this, view)
        initScanMode()
    }

    companion object {
        /**
         * The same value that onActivityResult and the checkGpsStatusSilently(Exception) overload
         * use as 1001.
         */
        private const val GPS_REQUEST_CODE = 1001
        private const val SESSION_INTERVAL = 5 // Minimum sessions between dialog shows

        @JvmStatic
        fun createEventLogger(): EventLogger {
            return EventLogger()
        }

        /** The codes found in a picked image, handed on from app.billing.ActionFunction (kind 3). */
        @JvmStatic
        fun onManualImageSelected(fragment: MainQrScannerFragment, bitmap: Bitmap, barcodes: List<*>): Any {
            // Unchecked cast: a list of some other element type fails only when its elements are
            // read in makeManualResult.
            @Suppress("UNCHECKED_CAST")
            fragment.makeManualResult(barcodes as List<ImageRotation>, bitmap)
            // Unit is returned as Any for the caller's signature.
            return Unit
        }

        /** A failed GPS settings check handed on from app.dispatch2.DispatchRunnable2 (kind 15). */
        @JvmStatic
        fun onGpsCheckFailed3(fragment: MainQrScannerFragment, exception: Exception) {
            // Goes through the overload, which acts only on a ResolvableApiException and only
            // while attached with no GPS dialog up.
            fragment.checkGpsStatusSilently(exception)
        }
    }

}
