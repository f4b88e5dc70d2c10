package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.actions2.CameraSource
import app.batch.BatchScanItem
import app.binding.ScannerScreenBinding
import app.main.handlers.AppState
import app.qr.listeners.BaseCreateFragment
import app.scan.history.HistoryViewModel
import app.scan.history.ScanLiveData
import app.scanner.FunctionObserver
import app.scanner.ScanAction
import app.scanner.ScanCallback
import app.ui2.PrefsStore
import app.ui2.Throttler
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.PurchaseStore
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.camera.CameraSourcePreview
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.welsavel.qrdeductor.utils.QRCoverView
import com.welsavel.qrdeductor.utils.ViewFinderOverlay
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class MainQrScannerFragment : BaseCreateFragment() {

    companion object

    lateinit var tinyDB: PrefsStore



    private var preview: CameraSourcePreview? = null
    private var overlay: ViewFinderOverlay? = null
    private var qrcoverview: QRCoverView? = null
    private var batchScanningList: ArrayList<BatchScanItem> = ArrayList()

    var  mBinding: ScannerScreenBinding?=null
    private var customScanDialog : Dialog? = null

    private var isModeIconsVisible: Boolean = false
    var rapidClicker = Throttler(700L)

    var currentLocation: Location? = null // Current Location
    private  var mViewModel: HistoryViewModel? = null

    var cameraSource: CameraSource? = null
    private var isIaScanner: Boolean = false


    private lateinit var locationClient: FusedLocationProviderClient
    private var hasRequestedPermissionThisScan = false









    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.binding?.mainLayout?.let {
            AppUtils.hideView(it)

        }

        com.facebook.appevents.e_2.a = true
        AppState.isAdLoadingSkipped.set(false)
        // Cleared on every resume, so the flag covers only the current visit to this screen.
        hasRequestedPermissionThisScan = false
        (activity as? MainActivity)?.binding?.copyIcon?.let {
            AppUtils.setViewGone(it)
        }
        if(!isIaScanner){
            mBinding?.cameraImage?.visibility = View.VISIBLE
            mBinding?.historyPanel?.visibility = View.VISIBLE
        } else {
            mBinding?.cameraImage?.visibility = View.GONE
            mBinding?.historyPanel?.visibility = View.GONE
        }
        rebindCamera()
        initListeners()
       // The flag set to true above is turned back to false while the custom scan dialog is still
       // showing.
       if(customScanDialog !=null && customScanDialog?.isShowing == true) {
          com.facebook.appevents.e_2.a = false
        }
        initScanMode()

        mBinding?.progressBar?.progress=0
        // Kept in step with the three button bars hidden below, which start collapsed on each
        // resume.
        isModeIconsVisible = false
        mBinding?.centerButtonBar?.let { AppUtils.setViewGone(it) }
        mBinding?.rightButtonBar?.let { AppUtils.setViewGone(it) }
        mBinding?.leftButtonBar?.let { AppUtils.setViewGone(it) }

        // After this, beepEnabled is always false when the screen resumes.
        if(AppState.beepEnabled){
            AppState.beepEnabled = false
        }



        handleInAppBanner()

        val context = requireContext()
        val hasFineLocation: Boolean
        val hasCoarseLocation: Boolean
        // If either permission check throws, onResume returns here, so the location fetch is
        // skipped while everything above has already run.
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

        // A location is fetched only when at least one location permission is granted and none is
        // cached yet, so later resumes keep the first fix; refreshCurrentLocation fetches
        // regardless.
        if ((hasFineLocation || hasCoarseLocation) && currentLocation == null)
        {
            getCurrentLocation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.binding?.mainLayout?.let {
            AppUtils.hideView(it)
        }
        if (isIaScanner) {
            mBinding?.cameraImage?.let { AppUtils.setViewGone(it) }
            mBinding?.historyPanel?.let { AppUtils.setViewGone(it) }
        }
        preview = view.findViewById(2131362130)
        overlay = view.findViewById(2131364363)
        qrcoverview = view.findViewById(2131363737)
        locationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        // Scoped to the activity, so other fragments of the same activity share this
        // HistoryViewModel.
        mViewModel = ViewModelProvider(requireActivity()).get(HistoryViewModel::class.java)
        tinyDB = PrefsStore.getInstance(BaseCreateFragment.mContext)
        // Bound to viewLifecycleOwner, so these observers go away with the view and are not
        // stacked when the view is recreated.
        mViewModel?.scanState?.observe(viewLifecycleOwner, FunctionObserver(ScanCallback(this, 6), 0))
        ScanLiveData.events.observe(viewLifecycleOwner, FunctionObserver(ScanCallback(this, 7), 0))
        PurchaseStore.purchaseState.observe(viewLifecycleOwner, FunctionObserver(ScanCallback(this, 8), 0))
        // AppState keeps one callback of each kind; each new view of this fragment replaces the
        // previous one.
        AppState.fragmentCallback = ScanAction(this, 3)
        AppState.fragmentListener = ScanAction(this, 4)
        // Both calls run again from onResume, so on first display they run twice.
        initScanMode()
        initListeners()
        // Shared across layout passes of the scanner root view
        val ref = Ref.IntRef()
        mBinding?.scannerRoot?.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onViewCreatedLayout(ref, this, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    fun refreshCurrentLocation() {
        Log.d("LocationPermission", "Refreshing current location...")
        getCurrentLocation()
    }
    fun resetBatchLayout() {

        AppState.isBatchScanning = false
        batchScanningList.clear()
        // The ViewModel is activity-scoped, so every observer of results in this activity receives
        // null.
        mViewModel?.results?.value=null
        if(mBinding?.topPanel?.visibility == View.VISIBLE) {
            mBinding?.topPanel?.let {
                AppUtils.setViewGone(it)
            }
        }

        updateFlashAnchorForBatch()

    }
    /**
     * The camera stays stopped if the preview has no surface holder yet.
     */
    fun restartCamera() {
        cameraSource?.stop()
        preview?.surfaceView?.holder?.let { holder ->
            cameraSource?.start(holder)
        }
    }



    /**
     * show is a View visibility constant applied to all five scanning views.
     */
    fun showHideShowScanningElements(show:Int){
        overlay?.visibility = show
        qrcoverview?.visibility = show
        mBinding?.shareIcon?.visibility = show
        mBinding?.progressBar?.visibility = show
        mBinding?.copyIcon?.visibility = show
    }

}
