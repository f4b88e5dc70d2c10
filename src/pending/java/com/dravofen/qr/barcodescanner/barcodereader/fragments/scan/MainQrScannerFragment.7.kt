package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

import app.qr.listeners.BaseCreateFragment
import app.binding.ScannerScreenBinding
import app.scanner.PermissionDialogCallback
import camera.CameraSource
import ads.EventLogger
import app.ui2.PrefsStore
import app.ui2.Throttler
import app.dispatch2.PlatformHelper
import android.Manifest
import android.content.Context
import android.hardware.Camera
import android.location.Location
import android.os.Build
import android.os.Vibrator
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.camera.CameraSourcePreview
import com.dravofen.qr.barcodescanner.barcodereader.utils.isFirstLaunchAfterUpdate
import com.dravofen.qr.barcodescanner.barcodereader.utils.setViewGone
import com.dravofen.qr.barcodescanner.barcodereader.utils.showView
import com.facebook.appevents.c_2
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.hm.admanagerx.utility.logEvent

class MainQrScannerFragment : BaseCreateFragment() {
    private lateinit var locationClient: FusedLocationProviderClient
    private var locationCallback: LocationCallback? = null
    var currentLocation: Location? = null
    var rapidClicker = Throttler(700L)
    private var cameraFacing = 0
    lateinit var tinyDB: PrefsStore
    var isLocationPermissionDialogShowing = false
    var mBinding: ScannerScreenBinding? = null
    val permissions: Array<String> =
        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    companion object {
        private const val SESSION_INTERVAL = 5 // Minimum sessions between dialog shows
    }

    /**
     * Shows the location permission popup.
     */
    private fun showLocationPermissionPopupIfNeeded() {
        Log.d("LocationPermission", "Checking location permission popup")

        // Show dialog only once every SESSION_INTERVAL app sessions
        val sessionPrefs = PrefsStore.getInstance(requireContext())
        // The session count is only read here and never advanced, so the gap below grows only as
        // that count is raised elsewhere.
        val sessionCount = sessionPrefs.getInt("location_permission_session_count")
        val lastShownSession = sessionPrefs.preferences.getInt("location_permission_dialog_last_shown_session", -1)
        val shouldShow: Boolean
        // -1 is the default when no show was ever recorded, so the first check always allows the
        // dialog.
        if (lastShownSession == -1) {
            shouldShow = true
        } else {
            // With last shown at 3 and current session 8, the gap is 5 and the dialog shows; at
            // session 7 the gap is 4 and it is blocked.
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
        // The session is recorded before the dialog call, so even if it is dismissed at once, the
        // next show waits another SESSION_INTERVAL sessions.
        dialogPrefs.putInt("location_permission_dialog_last_shown_session", currentSession)
        Log.d("LocationPermissionUtils", "Location permission dialog shown at session $currentSession")
        // This is set before the dialog call so that a second call arriving meanwhile returns
        // early.
        isLocationPermissionDialogShowing = true
        c_2.d(
            requireContext(),
            permissions,
            null,
            (PermissionDialogCallback(this, 1))
        )
    }

    private fun showPermissionLayout() {
        // When mContext is null, no event is sent at all.
        mContext?.logEvent("cam_prm_screen_show", mContext?.let { isFirstLaunchAfterUpdate(it) } ?: false)
        if (mBinding?.overlayLayout != null) {
            mBinding?.overlayLayout?.showView()
        }
    }

    var cameraSource: CameraSource? = null
    private var preview: CameraSourcePreview? = null

    private fun startCameraPreview() {
        // The field is copied into a non-null local, so the catch below can release it even after
        // the field is cleared.
        val cameraSource = this.cameraSource ?: return

        try {
            preview?.let {
                it.cameraSource = cameraSource
                it.started = true
                it.start()
            }
        } catch (e: Exception) {
            // If the preview fails to start, the source is released and the field is nulled, so
            // later calls return at the top instead of reusing a broken source.
            cameraSource.release()
            this.cameraSource = null
        }
    }

    fun stopLocationUpdates() {
        try {
            locationCallback?.let {
                locationClient.removeLocationUpdates(it)
                // This is cleared only after removal succeeds, so repeat calls do nothing, and a
                // failed removal leaves the callback set for a retry.
                locationCallback = null
                Log.d("LocationPermission", "Location updates stopped")
            }
        } catch (e: Exception) {
            Log.e("LocationPermission", "Error stopping location updates: ${e.message}")
        }
    }

    private var isModeIconsVisible = false

    internal fun switchCamera() {
        // This acts only when the stored camera type differs from the cached one, so repeat calls
        // with no change leave the running camera alone.
        if (this.cameraFacing != tinyDB.getInt("dl_camera_type")) {
            this.cameraFacing = tinyDB.getInt("dl_camera_type")
            // The old camera is stopped before restarting, and the restart happens only if the
            // preview surface holder exists.
            cameraSource?.stop()
            preview?.surfaceView?.holder?.let { holder ->
                cameraSource?.start(holder)
            }
            // After a switch, progress resets to 0, and the flash is forced off only when helpIcon
            // exists.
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
        // The flag starts false, so the first toggle shows the bars.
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
        val root = mBinding?.rootLayout ?: return
        val panel = mBinding?.topPanel
        // A null panel counts as hidden.
        val isPanelVisible = panel != null && panel.visibility == View.VISIBLE

        val cs = androidx.constraintlayout.widget.ConstraintSet()
        cs.clone(root)

        // Clear previous top rules for both the title and camera icons
        cs.clear(R.id.titleText, ConstraintSet.TOP)
        // The old TOP rules are cleared before the new ones connect, so no stale anchor stays on
        // either view.
        cs.clear(R.id.finderFrame, ConstraintSet.TOP)

        if (isPanelVisible) {
            // Panel is visible: Push text and GD slightly below the panel
            val marginPx = android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP, 15f, resources.displayMetrics
            ).toInt()

            // The margin is converted from dp and truncated: 15dp at density 2.0 gives 30px, and
            // 25dp at density 3.0 gives 75px.
            cs.connect(R.id.titleText, ConstraintSet.TOP, R.id.topPanel, ConstraintSet.BOTTOM)
            cs.setMargin(R.id.titleText, ConstraintSet.TOP, marginPx)

            cs.connect(R.id.finderFrame, ConstraintSet.TOP, R.id.topPanel, ConstraintSet.BOTTOM)
            cs.setMargin(R.id.finderFrame, ConstraintSet.TOP, marginPx)
        } else {
            // Panel is hidden: Return text and GD exactly to their original top: 25dp state
            val marginPx = android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP, 25f, resources.displayMetrics
            ).toInt()

            // 0 is ConstraintSet.PARENT_ID, which anchors the view to the top of the root layout.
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
        mBinding?.rightButtonBar?.setBackgroundResource(R.drawable.circular_bg)
        mBinding?.leftButtonBar?.setBackgroundResource(R.drawable.circular_bg)

        // Add highlight to selected icon
        if (selectedIconId == R.id.modeQrCode) {
            // Every bar is reset first, so an id matching none of the three modes leaves all bars
            // at the default background.
            mBinding?.centerButtonBar?.setBackgroundResource(R.drawable.oval_bg_qr_mode)
        } else if (selectedIconId == R.id.modeLink) {
            mBinding?.rightButtonBar?.setBackgroundResource(R.drawable.oval_bg_qr_mode)
        } else if (selectedIconId == R.id.modeData) {
            mBinding?.leftButtonBar?.setBackgroundResource(R.drawable.oval_bg_qr_mode)
        }
    }

    /**
     * Updates the colors of the segmented control based on the selected mode.
     * @param isQrSelected True if QR mode is selected, false if Zoom mode is selected.
     */
    private fun updateSegmentedControlColors(isQrSelected: Boolean) {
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
        // mContext must be attached here, because a null result cannot be cast to the non-null
        // Vibrator type and throws.
        val v = mContext?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect exists only from API 26, so older devices use the millisecond overload.
        if (Build.VERSION.SDK_INT >= 26) {
            v.vibrate(PlatformHelper.createLongVibration())
        } else {
            v.vibrate(500) // Vibrate for 500 milliseconds
        }
    }

    fun getCurrentLocationCoordinates(): Pair<Double, Double>? {
        // This returns null until a location fix has been stored.
        return currentLocation?.let { Pair(it.latitude, it.longitude) }
    }

    fun getCurrentLocationObject(): Location? = currentLocation

    fun getLocationAsString(): String? {
        // Values use six decimals in the default locale, so 12.3456789 becomes "12.345679", and
        // some locales print a comma separator.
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
        // An accuracy of 0 or below is left out, so the result reads like "Lat: 1.000000, Lng:
        // 2.000000 (4.5m)" only when accuracy is positive.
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

    /**
     * The logger is created on first access, not when the fragment is constructed.
     */
    val logEventManager: EventLogger by lazy {
        EventLogger()
    }

    /**
     * Handles the camera permission result.
     * @param isGranted True if permission is granted, false otherwise.
     */
    fun handleCameraPermission(isGranted: Boolean) {
        if (isGranted) {
            // The overlay is hidden before the scanner starts, so the camera view is not covered.
            mBinding?.overlayLayout?.setViewGone()
            initQrScanner()
        } else {
            // If permission is denied, keep the overlay visible
            mBinding?.overlayLayout?.showView()
        }
    }
}
