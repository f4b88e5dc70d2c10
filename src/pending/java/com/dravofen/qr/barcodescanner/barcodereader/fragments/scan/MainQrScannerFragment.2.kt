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
    // Left here: a second body of showGpsEnableDialog, which MainQrScannerFragment.kt holds in another form (its
    // getCurrentLocation lines, the context guard and the scan native ad now stand in MainQrScannerFragment.kt; the
    // customScanningDialog() call, which would open the manual-entry dialog over the GPS prompt, does not).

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
}
