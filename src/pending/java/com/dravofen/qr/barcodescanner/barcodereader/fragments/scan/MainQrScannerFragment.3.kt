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
    // Left here: a second body of handleInAppBanner, which MainQrScannerFragment.kt holds in another form.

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
}
