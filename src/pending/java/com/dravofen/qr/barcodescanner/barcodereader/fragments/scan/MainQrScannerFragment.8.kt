package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

import ads.AcAdImpression
import ads.AcOpen
import camera.CameraSource
import app.binding.ScannerScreenBinding
import app.qr.listeners.BaseCreateFragment
import config.RemoteConfig
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.camera.CameraSourcePreview
import com.dravofen.qr.barcodescanner.barcodereader.utils.isAdConfigEnabled
import com.dravofen.qr.barcodescanner.barcodereader.utils.setViewGone
import com.dravofen.qr.barcodescanner.barcodereader.utils.showView
import com.welsavel.qrdeductor.utils.ViewFinderOverlay
import com.hm.admanagerx.isPremium

class MainQrScannerFragment : BaseCreateFragment() {
    var cameraSource: CameraSource? = null
    private var preview: CameraSourcePreview? = null
    private var overlay: ViewFinderOverlay? = null

    private var mBinding: ScannerScreenBinding? = null
    var isLocationPermissionDialogShowing = false
    private var isGpsDialogShowing = false
    private var isGpsCheckInProgress = false
    private var hasRequestedPermissionThisScan = false
    private var hasFetchedLocationOnce = false

    /**
     * Handle in-app banner display
     */
    fun handleInAppBanner() {
        val context = mContext
        if (context != null && !context.isPremium()) {
            mBinding?.previewImage?.showView()

            // With the banner flag on, the control panel is hidden. Premium users see neither the
            // control panel nor the preview image.
            if(isAdConfigEnabled("is_banner_ad_show")) {
                mBinding?.controlPanel?.setViewGone()
            } else {
                mBinding?.controlPanel?.showView()
            }
        } else {
            mBinding?.controlPanel?.setViewGone()
            mBinding?.previewImage?.setViewGone()
        }
        // Posted so the layout sync runs after the visibility changes above have been applied, not
        // in the middle of them.
        mBinding?.rootLayout?.post(Runnable { syncLayoutWithBanner() })
    }

    /**
     * Handle activity result for GPS dialog
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d("LocationPermission", "GPS enabled successfully")
                Toast.makeText(requireContext(), "GPS enabled successfully=", Toast.LENGTH_SHORT).show()

                // Both flags are cleared on either result so the retry guard and later checks see
                // no dialog in progress.
                isGpsCheckInProgress = false
                isGpsDialogShowing = false

                // The location is fetched at most once per fragment until onDestroy resets this
                // flag.
                if (!hasFetchedLocationOnce) {
                    getCurrentLocation()
                    hasFetchedLocationOnce = true
                }
            } else {
                Log.d("LocationPermission", "GPS enable cancelled by user")
                Toast.makeText(requireContext(), "GPS is required for optimal scanning performance", Toast.LENGTH_LONG).show()

                isGpsCheckInProgress = false
                isGpsDialogShowing = false

                android.os.Handler().postDelayed({
                    // The fragment may have been detached, or another GPS dialog may have opened,
                    // during the 3-second wait; in either case the retry is dropped.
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
        mBinding = ScannerScreenBinding.inflate(inflater,container,false)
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
        // Camera release sits in a try so a failure there does not skip the state resets and
        // stopLocationUpdates below.
        try {
            cameraSource?.c()
            cameraSource = null
        } catch (e: Exception) {
            // Handle exception silently
        }
        // Unlike onPause, this also resets the permission flags and the once-only fetch flag.
        isGpsDialogShowing = false
        isGpsCheckInProgress = false
        isLocationPermissionDialogShowing = false
        hasRequestedPermissionThisScan = false
        stopLocationUpdates()
        hasFetchedLocationOnce = false
    }

    /**
     * Clean up on pause
     */
    override fun onPause() {
        super.onPause()
        com.facebook.appevents.e_2.a = false
        mBinding?.helpIcon?.isSelected = false
        mBinding?.progressBar?.progress = 0
        preview?.b()
        // Only the GPS flags are cleared here, so resuming does not fetch the location again.
        isGpsDialogShowing = false
        isGpsCheckInProgress = false
        stopLocationUpdates()
    }

}
