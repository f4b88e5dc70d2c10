package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

import android.Manifest
import android.app.Dialog
import android.content.IntentSender
import android.content.pm.PackageManager
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.qr.listeners.BaseCreateFragment
import app.batch.BatchScanItem
import app.actions2.CameraSource
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.utils.setOnTouchAction
import com.dravofen.qr.barcodescanner.barcodereader.utils.showKeyboard
import com.facebook.appevents.e_2
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.utility.logEvent
import app.binding.ListItemBinding
import app.binding.ScannerScreenBinding
import dialogs.DialogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.scanner.RatingCallback
import app.scanner.SearchTextWatcher

class MainQrScannerFragment : BaseCreateFragment() {

    private var mBinding: ScannerScreenBinding? = null
    var isLocationUpdateInProgress = false
    var cameraSource: CameraSource? = null

    private var cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK

    var isCondition1 = true

    private var customScanDialog: Dialog? = null

    private lateinit var locationClient: FusedLocationProviderClient

    private var isGpsDialogShowing = false
    private var isGpsCheckInProgress = false

    /**
     * Only a ResolvableApiException leads to a prompt; any other failure is dropped here and the
     * caller has already been told GPS is off.
     */
    private fun checkGpsStatusSilently(e: Exception) {
        if (!isAdded || isGpsDialogShowing) return
        if (e is ResolvableApiException) {
            // The 300 ms delay means the fragment may have detached or another prompt opened in
            // between, so the guards are checked again inside the callback.
            Handler(Looper.getMainLooper()).postDelayed({
                if (isAdded && !isGpsDialogShowing && !isGpsCheckInProgress) {
                    showGpsEnableDialog {
                        try {
                            // The user's answer comes back to the activity's result handling under
                            // request code 1001.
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
    private fun showGpsEnableDialog(onGpsEnableClick: () -> Unit) {
        val context = BaseCreateFragment.mContext ?: return
        if (!isAdded || isGpsDialogShowing) {
            return
        }
        // Set before anything is shown so a second failure arriving meanwhile returns early in
        // checkGpsStatusSilently and checkAndEnableGps.
        isGpsDialogShowing = true // Set flag when dialog is about to be shown
        customScanningDialog()
        // Needs the view binding to be present; the !! throws otherwise.
        AdsManagerX.showNativeAd(
        requireActivity(),
        mBinding?.adViewContainerScan!!,
        AdConfigManager.NATIVE_AD_SCAN,
        true,null,
            object : RatingCallback {
                override fun invoke() {
                    // The callback can fire after the fragment is detached, so the flag only
                    // changes while attached.
                    if (isAdded) {
                        isCondition1 = false
                    }
                }
            },
        {})
    }
    private fun checkAndEnableGps(onGpsEnabled: () -> Unit, onGpsDisabled: () -> Unit) {
        // While a prompt is open, no new settings query is made and the caller is told GPS is off.
        if (!isAdded || isGpsDialogShowing) {
            onGpsDisabled()
            return
        }
        // Cleared on every exit path (no context, success, failure, thrown exception) so the
        // delayed check in checkGpsStatusSilently is never blocked for good.
        isGpsCheckInProgress = true
        val context = context ?: run {
            isGpsCheckInProgress = false
            onGpsDisabled()
            return
        }
        try {
            // This request only describes what the settings check must support: 10000 ms interval,
            // no faster than 5000 ms.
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
                checkGpsStatusSilently(exception as Exception)
                onGpsDisabled()
            }
        } catch (e: Exception) {
            isGpsCheckInProgress = false
            onGpsDisabled()
        }
    }


    private fun customScanningDialog() {
        try {
            val context = BaseCreateFragment.mContext
            requireActivity().logEvent(
                "scanner_barcode_click",
                context != null && AppUtils.isFirstLaunchAfterUpdate(context)
            )
            // Set false while the dialog is open; every close path below sets it back to true.
            e_2.a = false
            val dialogView = ListItemBinding.inflate(LayoutInflater.from(BaseCreateFragment.mContext))
            val dialog = DialogUtils.createTransparentDialog(requireActivity(), dialogView)
            dialog.setCancelable(false)

            val editText = dialog.findViewById<EditText>(R.id.tvMainEditText)
            val autoFillTextView = dialog.findViewById<TextView>(R.id.tv_autofill_main)
            val clearTextView = dialog.findViewById<TextView>(R.id.tv_clear_main)

            editText?.requestFocus()
            editText?.showKeyboard()

            val clipboardText = AppUtils.getClipboardText(requireActivity())
            // matches() needs the whole string to be digits, so an empty or mixed clipboard never
            // shows the autofill option.
            if (clipboardText.matches("[0-9]+".toRegex())) {
                autoFillTextView?.visibility = View.VISIBLE
                autoFillTextView?.text = clipboardText
                editText?.setSelection(editText.length())
            }

            // Set custom tap listeners
            autoFillTextView?.setOnClickListener {
                // The clipboard is read again at tap time, so the inserted text may differ from
                // what was displayed.
                val currentClipboardText = AppUtils.getClipboardText(requireActivity())
                editText?.setText(currentClipboardText)
                editText?.setSelection(editText.length())
            }
            editText?.addTextChangedListener(SearchTextWatcher(this, editText, clearTextView))
            editText?.setOnTouchAction { editText.setText("") }
            clearTextView?.setOnClickListener {
                requireActivity().logEvent(
                    "scanner_barcode_scan",
                    AppUtils.isFirstLaunchAfterUpdate(requireActivity())
                )
                val inputText = editText?.text.toString()
                // Empty input does nothing and the dialog stays open.
                if (inputText.isNotEmpty()) {
                    showHideShowScanningElements(0)
                    makeCustomResult(inputText)
                    // customScanDialog is assigned once the dialog is shown, before any of these
                    // click handlers can run.
                    customScanDialog?.dismiss()
                }
            }

            dialog.findViewById<ImageView>(R.id.cancelDialog)?.setOnClickListener {
                requireActivity().logEvent(
                    "scanner_barcode_cancel",
                    AppUtils.isFirstLaunchAfterUpdate(requireActivity())
                )
                // If the splash interstitial is ready, the close steps wait until the ad ends,
                // then the result interstitial is preloaded.
                if (AdsManagerX.isInterAdLoaded(requireActivity(), AdConfigManager.INTER_AD_SPLASH)) {
                    AdsManagerX.showInterAd(
                        requireActivity() as AppCompatActivity,
                        AdConfigManager.INTER_AD_SPLASH,
                        onAdDismiss = {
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
                    e_2.a = true
                    showHideShowScanningElements(0)
                    customScanDialog?.dismiss()
                }
            }

            // setCancelable(false) blocks back and outside taps, so this runs only on a direct
            // cancel() call.
            dialog.setOnCancelListener { e_2.a = true }
            // Passes 8 as the dialog opens; every close path passes 0.
            showHideShowScanningElements(8)
            dialog.show()
            customScanDialog = dialog

        } catch (e: Exception) {
        }
    }


    private fun containsItemId(list: ArrayList<BatchScanItem>, id: String?): Boolean {

        var id = id
        // A null id is matched as "Unknown encoding", so items stored under that text count as a
        // match for null.
        if (id == null) {
            id = "Unknown encoding"
        }

        if (list.size == 0) {
            return false
        }

        for (item in list) {
            if (item.result.content == id) {
                return true
            }
        }
        return false
    }

    private fun disableFlash() {
        // Does nothing, including leaving the flash mode unchanged, when the binding or helpIcon
        // is absent.
        mBinding?.helpIcon?.let {
            it.isSelected = false
            cameraSource?.setFlashMode("off")
        }
    }

    fun displayCurrentLocation(location: Location) {
        val latitude = location.latitude
        val longitude = location.longitude
        val accuracy = location.accuracy
        // Six decimals, e.g. 12.3456789 becomes "12.345679".
        val locationText = "\ud83d\udccd Location: ${String.format("%.6f", latitude)}, ${String.format("%.6f", longitude)}"
        // An accuracy of 0 or below is left out of the log text.
        val accuracyText = if (accuracy > 0f) {
            " (Accuracy: ${String.format("%.1f", accuracy)}m)"
        } else {
            ""
        }
        // Stored on MainActivity so it can be read outside this fragment.
        MainActivity.currentLatitude = location.latitude
        MainActivity.currentLongitude = location.longitude
        Log.d("MainLocationPermission=", "${MainActivity.currentLatitude} ${MainActivity.currentLongitude} $accuracyText")
        Log.d("LocationPermission=", locationText + accuracyText)
    }

    private fun flipCamera() {
        mBinding?.helpIcon?.isSelected = false
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val cameraIds = activity?.let { AppUtils.getCameraIds(it) }
                val cameraInfo = Camera.CameraInfo()
                // cameraFacing is used as a camera index here and compared with parsed ids below,
                // starting at CAMERA_FACING_BACK.
                Camera.getCameraInfo(cameraFacing, cameraInfo)
                // Look for a camera on the opposite side of the current one
                val targetFacing = when (cameraInfo.facing) {
                    Camera.CameraInfo.CAMERA_FACING_FRONT -> CameraCharacteristics.LENS_FACING_BACK
                    Camera.CameraInfo.CAMERA_FACING_BACK -> CameraCharacteristics.LENS_FACING_FRONT
                    else -> null
                }

                val newCameraIndex = if (targetFacing != null && cameraIds != null) {
                    cameraIds.find { id ->
                        val facing = activity?.let { AppUtils.getLensFacing(it, id) }
                        // toInt() throws on a non-numeric id; the catch below then falls back to
                        // handleCamera2Switch.
                        facing == targetFacing && id.toInt() != cameraFacing
                    }?.toInt()
                } else null

                if (newCameraIndex != null) {
                    // The camera switch itself happens on the main thread; only the lookup runs on
                    // IO.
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

    fun getCurrentLocation() {
        Log.e("location=", "getlocation")
        if (!isAdded) return
        val context = context ?: return
        // Stops overlapping requests; the flag is cleared on success, failure and a thrown
        // exception.
        if (isLocationUpdateInProgress) {
            Log.d("LocationPermission", "Location update already in progress, skipping...")
            return
        }
        val fineLocationPermission = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val coarseLocationPermission = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // Either fine or coarse permission is enough to continue.
        if (!fineLocationPermission && !coarseLocationPermission) {
            Log.e("LocationPermission", "Location permissions not granted")
            return
        }
        isLocationUpdateInProgress = true
        Log.d("LocationPermission", "Getting current location...")
        try {
            locationClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        displayCurrentLocation(location)
                    }
                    isLocationUpdateInProgress = false
                }
                .addOnFailureListener {
                    isLocationUpdateInProgress = false
                }
        } catch (e: Exception) {
            Log.e("LocationPermission", "Error in getCurrentLocation: ${e.message}")
            isLocationUpdateInProgress = false
        }
    }

}
