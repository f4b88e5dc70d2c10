/*
 * Hosts the app's five main tabs in a ViewPager2 that only moves by code, driven by the bottom
 * navigation, with a banner container and a fragment container for result screens. A scan reaches
 * loadResultFragment, which may show an interstitial before showScanResultFragment either starts
 * ScannerResultActivity for a held scan or stacks ScannerResultFragment on the back stack. Back
 * presses are routed by current tab, back-stack depth, AppState flags and the batch/manual
 * preferences, often through showInterAdThen. State is shared through the companion, AppState
 * globals reset in onDestroy, PrefsStore and the HistoryViewModel LiveData that pauses or resumes
 * the scanner. onResume checks for app updates and restores the banner.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.main

import app.adapter.MainPagerAdapter
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.core.content.ContextCompat
import com.dravofen.qr.barcodescanner.barcodereader.AppDelegate
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ScannerResultFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.MainQrScannerFragment
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.utils.appupdate.AppUpdateHelper
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.facebook.internal.ConnectivityReceiver
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.isPremium
import com.hm.admanagerx.utility.logEvent
import com.nined.fcm.services.FcmFireBaseMessagingService
import config.AdFlags
import core.FunctionCallback
import core.ObserverAdapter
import core.ScanResultHolder
import create.ContextProvider
import create.CreateFragment
import app.binding.ActivityMainBinding
import app.ui.designcard.DesignCardFragment
import app.main.handlers.ActivityResultHandler
import app.main.handlers.AdShowingLogger
import app.main.handlers.AppState
import app.main.handlers.DeferredStartupTask
import app.main.handlers.MainActivityAction
import app.main.handlers.MainActivityCallback
import app.main.handlers.MainPageChangeListener
import app.main.handlers.AdDismissHandler
import handlers.ResultDismissCallback
import handlers.ResultExitCallback
import app.ui2.PrefsStore
import helpers.RequestHelper
import helpers.UpdateCheckCallback
import listeners.TaskSuccessListener
import app.scan.history.HistoryViewModel
import app.listeners.SettingsFragment
import app.tasks2.LazyInitializer
import update.InstallStateListener
import update.ResultListener
import androidx.activity.result.ActivityResultCallback
import app.main.handlers.ActivityStillValidCheck

class MainActivity : BaseActivity() {

    /**
     * Null until onCreate inflates it; every view access goes through safe calls, so UI helpers do
     * nothing without a binding.
     */
    var binding: ActivityMainBinding? = null

    /**
     * Incremented only at the start of onDestroy; onResume hands its current value to
     * ActivityStillValidCheck, and it is exposed as updateCheckCount and navigationCounter.
     */
    var destroyCount = 0

    /**
     * Scoped to this activity; isScanning pauses or resumes the scanner, and scanResult is cleared
     * by removeResultFragment.
     */
    val viewModel: HistoryViewModel by viewModels()

    /**
     * Pages are added in order 0 scanner, 1 create, 2 history, 3 design card, 4 settings;
     * handleTabBack casts fragments[2] to HistoryQrFragment, so this order must stay.
     */
    var pagerAdapter: MainPagerAdapter? = null

    /**
     * Set on the first scanner back press that shows the toast; a press while it is true finishes
     * the app.
     */
    var backPressedOnce = false

    /**
     * Registered in onCreate for CONNECTIVITY_CHANGE and unregistered in onDestroy.
     */
    var connectivityReceiver: ConnectivityReceiver? = null

    /**
     * Read in onResume and passed to UpdateCheckCallback with the update launcher.
     */
    var pendingValue: String? = null

    /**
     * Captured before super.attachBaseContext, so it is the context the activity was given, not
     * the wrapped one.
     */
    var attachedContext: Context? = null

    override fun attachBaseContext(newBase: Context) {
        attachedContext = newBase
        super.attachBaseContext(newBase)
    }

    companion object {
        @JvmField
        var instance: MainActivity? = null

        /**
         * Starts at 0.0 rather than null; it backs both latitude and currentLatitude.
         */
        @JvmField
        var lastDoubleValue: Double? = 0.0

        @JvmField
        var lastDoubleTotal: Double? = 0.0

        /**
         * The scanner's last location fix (latitude/longitude) and its latest update (current*), under the
         * names it sets them: they are lastDoubleValue/lastDoubleTotal, which a scan's saved row reads.
         */
        var latitude: Double?
            get() = lastDoubleValue
            set(value) { lastDoubleValue = value }

        var longitude: Double?
            get() = lastDoubleTotal
            set(value) { lastDoubleTotal = value }

        /**
         * Same storage as latitude: setting currentLatitude = 12.5 makes latitude read 12.5 as
         * well.
         */
        var currentLatitude: Double?
            get() = lastDoubleValue
            set(value) { lastDoubleValue = value }

        var currentLongitude: Double?
            get() = lastDoubleTotal
            set(value) { lastDoubleTotal = value }
        /** loadResultFragment as its Java-side callers reach it, with the default-argument mask. */
        @JvmStatic
        fun openScanResult(activity: MainActivity, isFromBatch: Boolean, isFromIa: Boolean, mask: Int) {
            // Example: mask 3 sends (false, false) whatever flags are passed.
            activity.showResult(isFromBatch, isFromIa, mask)
        }
    }

    /** The pager adapter under the name the handlers use. */
    val viewPagerAdapter: MainPagerAdapter?
        get() = pagerAdapter

    /** The session count that an update flow must still match when it launches. */
    val updateCheckCount: Int
        get() = destroyCount

    /** The same count, under the name ActivityStillValidCheck reads. */
    val navigationCounter: Int
        get() = destroyCount

    /** The update flow's result launcher. */
    val updateResultLauncher: ActivityResultLauncher<IntentSenderRequest>
        get() = intentSenderLauncher

    /** The remote "inapp_update_type" value ("force", "immediate", "flexible" or "normal"). */
    var inAppUpdateType: String = ""

    /** When true, the start-up setup does not load the app-open ad. */
    val skipAppOpenAd: MutableLiveData<Boolean> = MutableLiveData(false)

    /** The screen's state: whether a loading cover is up (the batch list clears it as it opens). */
    class UiState {
        // Starts false.
        val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    }

    val uiState = UiState()

    /** loadResultFragment with a default-argument mask: bit 0 and bit 1 fall back to false. */
    fun showResult(isFromBatch: Boolean, isFromIa: Boolean, mask: Int) {
        // Example: showResult(true, true, 1) calls loadResultFragment(false, true); mask 2 gives
        // (true, false).
        loadResultFragment(if (mask and 1 != 0) false else isFromBatch, if (mask and 2 != 0) false else isFromIa)
    }

    /**
     * Skips the ad gate and the fragment path and starts ScannerResultActivity at once.
     */
    fun openBarcodeResult(code: String, barcodeFormat: BarcodeFormat, isFromIa: Boolean?) {
        openResultActivity(code, barcodeFormat, isFromIa)
    }

    /** Closes the result screen and returns to the scanner tab. */
    fun showScanScreen(resetScan: Boolean) {
        // The result is popped before the tab switch, so the scanner tab is shown with the stack
        // already one shorter.
        removeResultFragment(resetScan)
        showHomeTab()
    }

    fun setCurrentPage(page: Int) {
        switchPage(page)
    }

    fun updateTabUi(page: Int) {
        setBannerVisibility(page)
    }

    /** Pauses (false) or resumes (true) scanning, e.g. before another screen takes the camera. */
    fun updateScannerState(enabled: Boolean) {
        // Assigning LiveData.value must happen on the main thread.
        getSharedViewModel().isScanning.value = enabled
    }

    fun setScanningEnabled(enabled: Boolean) {
        updateScannerState(enabled)
    }

    fun setBannerVisible(visible: Boolean) {
        binding?.let { if (visible) AppUtils.visible(it.flAdContainer) else AppUtils.gone(it.flAdContainer) }
    }

    fun setChromeVisible(visible: Boolean) {
        binding?.let { if (visible) AppUtils.visible(it.bottomNavigation) else AppUtils.gone(it.bottomNavigation) }
    }

    /** Runs when connectivity comes back: the ads that need the network are requested again. */
    fun onPrivacyAccepted() {
        // Requests the splash interstitial (if not purchased) and then the banner, which still
        // needs bannerEnabled and the remote flag.
        scheduleSplashAd()
        loadBannerAd()
    }

    /** The batch result's back action after the exit interstitial: leave the batch screens. */
    fun proceedToNextStep() {
        handleBackPressFragments()
    }

    /** After the rating prompt: finish the app, or return to the scanner tab. */
    fun navigateNext(finishAfter: Boolean) {
        if (finishAfter) finishApp() else showHomeTab()
    }

    fun showResultAd(onShown: () -> Unit, onFailed: () -> Unit) {
        showInterAdThen(onShown, onFailed)
    }

    /**
     * Registered as a property so it exists before the activity is STARTED, which
     * registerForActivityResult requires.
     */
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultHandler(this, 0) as ActivityResultCallback<Boolean>)

    /**
     * The initializer runs on the first read of deferredInit, not at construction.
     */
    val deferredInit by lazy(MainActivityAction(this, 0))

    init {
        lazy(LazyInitializer(25))
    }

    /**
     * Exposed as updateResultLauncher and passed to UpdateCheckCallback in onResume.
     */
    val intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ActivityResultHandler(this, 1) as ActivityResultCallback<androidx.activity.result.ActivityResult>)

    /**
     * Premium users and AdFlags.skipResultAd go straight to the result; otherwise an interstitial
     * is shown, with AdDismissHandler carrying both flags so proceedNavigation can open the result
     * once the ad flow ends.
     */
    fun loadResultFragment(isFromBatch: Boolean = false, isFromIa: Boolean = false) {
        if (isPremium()) {
            showScanResultFragment(isFromIa, isFromBatch)
        } else {
            Log.e("Tomas", "loadResultFragment called")
            if (!AdFlags.skipResultAd) {
                val adsManager = AdsManagerX
                val adConfig = AdConfigManager.INTER_AD_SPLASH
                // The already-loaded splash interstitial is preferred; the result slot is then
                // preloaded for the next scan.
                if (adsManager.isInterAdLoaded(this, adConfig)) {
                    adsManager.showInterAd(
                        this, adConfig,
                        onAdClose = AdShowingLogger(0),
                        funBlock = AdDismissHandler(this, isFromBatch, isFromIa, 2),
                        onAdShow = AdDismissHandler(this, isFromBatch, isFromIa, 3)
                    )
                    adsManager.loadInterAd(this, AdConfigManager.INTER_AD_RESULT)
                } else {
                    // Without a loaded splash ad the result interstitial is tried; whether it is
                    // ready is left to AdsManagerX.
                    adsManager.showInterAd(
                        this, AdConfigManager.INTER_AD_RESULT,
                        onAdClose = AdShowingLogger(1),
                        funBlock = AdDismissHandler(this, isFromBatch, isFromIa, 0),
                        onAdShow = AdDismissHandler(this, isFromBatch, isFromIa, 1)
                    )
                }
            } else {
                showScanResultFragment(isFromIa, isFromBatch)
            }
        }
    }

    fun scheduleSplashAd() {
        // A null purchase value counts as not purchased, so the ad is requested.
        if (PurchaseStore.purchaseLiveData.value != true) {
            AdsManagerX.loadInterAd(this, AdConfigManager.INTER_AD_SPLASH,
                onAdLoaded = MainActivityAction(this, 2) as () -> Unit,
                onAdFailed = MainActivityCallback(this, 3) as (String) -> Unit
            )
        }
        // Posted 200 ms later on the main looper whether or not an ad was requested.
        Handler(Looper.getMainLooper()).postDelayed(DeferredStartupTask(this, 1), 200L)
    }

    /**
     * Example: depth 2 pops one entry to depth 1 and scanning stays paused; depth 1 invokes
     * historyStore, resumes scanning and pops to 0, and then the final block runs both steps
     * again.
     */
    fun handleBackPressFragments() {
        // popBackStackImmediate must not run on a finishing activity or a destroyed
        // FragmentManager.
        if (!isFinishing && !supportFragmentManager.isDestroyed) {
            if (getBackStackCount() == 2) {
                logEvent("scan_rslt_back_press", AppUtils.eventSource(this))
                logEvent("remove_scan_result_fragment")
                supportFragmentManager.popBackStackImmediate()
            } else if (getBackStackCount() > 0) {
                logEvent("remove_batch_result_fragment")
                if (!isFinishing && !supportFragmentManager.isDestroyed) {
                    AppState.historyStore?.invoke()
                    getSharedViewModel().isScanning.value = true
                    if (getBackStackCount() > 0) {
                        supportFragmentManager.popBackStackImmediate()
                    }
                }
            }
            if (getBackStackCount() == 0) {
                AppState.historyStore?.invoke()
                getSharedViewModel().isScanning.value = true
            }
        }
    }

    /**
     * Pops at most one entry; with resetScan false the scanner stays paused and keeps its result.
     */
    fun removeResultFragment(resetScan: Boolean) {
        logEvent("remove_scan_result_fragment")
        if (!isFinishing && !supportFragmentManager.isDestroyed) {
            if (getBackStackCount() > 0) {
                supportFragmentManager.popBackStackImmediate()
            }
            if (resetScan) {
                // Cleared before isScanning turns true, so observers woken by that change see no
                // stale result.
                getSharedViewModel().scanResult.value = null
                getSharedViewModel().isScanning.value = true
            }
        }
    }

    /** The result screen after the result interstitial, under the name AdDismissHandler calls. */
    fun proceedNavigation(isFromIa: Boolean, isFromBatch: Boolean) = showScanResultFragment(isFromIa, isFromBatch)

    /**
     * Scanning is paused first; a held scan in ScanResultHolder is parsed from JSON with Gson into
     * a ZXing Result and opened as an activity, otherwise the result fragment is stacked.
     */
    fun showScanResultFragment(isFromIa: Boolean?, isFromBatch: Boolean) {
        logEvent("show_scan_result_fragment", AppUtils.eventSource(this))
        getSharedViewModel().isScanning.value = false
        if (ScanResultHolder.lastScan != null) {
            val result = Gson().fromJson(ScanResultHolder.lastScan?.resultJson, Result::class.java)
            // Used once: a later result that no AI scan set opens in the fragment.
            ScanResultHolder.lastScan = null
            openResultActivity(result.text, result.barcodeFormat, isFromIa)
        } else {
            val bundle = Bundle()
            bundle.putBoolean("is_from_batch", isFromBatch)
            // A null isFromIa counts as false; both keys carry the same value.
            bundle.putBoolean("isFromIa", isFromIa == true)
            bundle.putBoolean("isAisearch", isFromIa == true)
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = ScannerResultFragment()
            fragment.arguments = bundle
            // Added, not replaced, over the pager; each result adds one back-stack entry, which
            // the back handlers count.
            transaction.add(R.id.fragment_container, fragment)
            transaction.addToBackStack(null)
            // Commits even after state is saved, at the cost of losing the transaction if the
            // activity is later restored.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * The code and its numeric format go both into PrefsStore and into the intent extras; history
     * and intent flags are reset to false and the AI flag follows isFromIa.
     */
    fun openResultActivity(code: String, barcodeFormat: BarcodeFormat, isFromIa: Boolean?) {
        PrefsStore.getInstance(this).putString("bc_raw", code)
        PrefsStore.getInstance(this).putInt2("bc_value", AppUtils.formatCode(barcodeFormat))
        PrefsStore.getInstance(this).putBoolean2("result_history", false)
        PrefsStore.getInstance(this).putBoolean2("result_from_intent", false)
        PrefsStore.getInstance(this).putBoolean2("result_from_ia_scan", isFromIa == true)
        // The Intent is built from ContextProvider.mContext, but started from this activity.
        val context = ContextProvider.mContext
        val intent = Intent(context, ScannerResultActivity::class.java)
        intent.putExtra("rawValue", code)
        intent.putExtra("barcodeFormat", AppUtils.formatCode(barcodeFormat))
        intent.putExtra("currentDate", System.currentTimeMillis())
        intent.putExtra("scanMode", 0)
        intent.putExtra("isFromShareIntent", false)
        // isFromIa stays nullable here, while isAisearch is always a plain true or false.
        intent.putExtra("isFromIa", isFromIa)
        intent.putExtra("isAisearch", isFromIa == true)
        startActivity(intent)
    }

    /**
     * Page 0 (scanner) hides the ad label row; every other page shows both the row and its text.
     */
    fun setBannerVisibility(page: Int) {
        if (page == 0) {
            binding?.rlAdLabel?.let { AppUtils.gone(it) }
        } else {
            binding?.rlAdLabel?.let { AppUtils.visible(it) }
            binding?.tvAdLabel?.let { AppUtils.visible(it) }
        }
    }

    fun selectBottomNavItem(itemId: Int) {
        // A missing menu item or binding leaves the menu unchanged.
        binding?.bottomNavigation?.menu?.findItem(itemId)?.isChecked = true
    }

    /**
     * Request 1212 reports the purchase result (OK hides viewPro and notifies true, cancel
     * notifies false); request 220 on OK goes to RequestHelper; every other code and result is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == 1212) {
                    Log.d("janedoe", "notifyPurchaseLiveData: true | requestCode = 1212")
                    binding?.let { AppUtils.invisible(it.viewPro) }
                    PurchaseStore.notifyPurchase(true)
                } else if (requestCode == 220) {
                    Log.d("janedoe", "requestCode 220")
                    com.facebook.appevents.e_2.a = false
                    RequestHelper.handleResult(this, LazyInitializer(29))
                }
            }

            Activity.RESULT_CANCELED -> if (requestCode == 1212) {
                Log.d("janedoe", "notifyPurchaseLiveData: false  | requestCode = 1212")
                PurchaseStore.notifyPurchase(false)
            }
        }
    }

    /**
     * Only tabs 0 and 2 have their own back handling; any other tab, or a null binding, goes to
     * showHomeTab.
     */
    override fun onBackPressed() {
        val currentItem = binding?.viewPager?.currentItem
        if (currentItem == 0) {
            handleTabBack(0)
        } else if (currentItem == 2) {
            handleTabBack(2)
        } else {
            showHomeTab()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set up before the layout is inflated.
        AppUtils.initActivity(this)
        TalneviaEventTracker.checkAppUpdate(applicationContext)

        // Points the static instance at this activity before any other setup.
        instance = this

        binding = ActivityMainBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        // Reset to false in onDestroy.
        AppState.splashShown = true

        AppUtils.initContent(this)

        val prefs = PrefsStore.getInstance(this)
        // Each onCreate adds one, including when the activity is recreated after a configuration
        // change.
        val counter = prefs.getInt("location_permission_session_count") + 1
        prefs.putInt2("location_permission_session_count", counter)
        Log.d("LocationPermissionUtils", "Session count incremented to $counter")

        logEvent("app_session_start", AppUtils.eventSource(this))
        logEvent("main_activity", AppUtils.eventSource(this))

        // Bound to this activity's lifecycle, so the observer is removed when it is destroyed.
        PurchaseStore.purchaseLiveData.observe(this, ObserverAdapter(MainActivityCallback(this, 0)))

        // A VmPolicy built with no detect calls replaces the current one, leaving no VM checks on.
        val policy = StrictMode.VmPolicy.Builder().build()
        StrictMode.setVmPolicy(policy)

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            logEvent("cam_prm_no_need", AppUtils.eventSource(this))
        } else {
            logEvent("cam_prm_sys_dlg_show", AppUtils.eventSource(this))
            // Registering a launcher here works only because onCreate runs before STARTED; moving
            // this later would throw.
            val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultHandler(this, 3) as ActivityResultCallback<Boolean>)
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }

        // Runs on a later main-thread turn, after onCreate has returned.
        binding?.root?.post(DeferredStartupTask(this, 2))

        pagerAdapter = MainPagerAdapter(this).apply {
            addFragment(MainQrScannerFragment())
            addFragment(CreateFragment())
            addFragment(HistoryQrFragment())
            addFragment(DesignCardFragment())
            addFragment(SettingsFragment())
        }

        binding?.viewPager?.apply {
            // A limit of 5 keeps all five pages created, so switching tabs does not rebuild them.
            offscreenPageLimit = 5
            adapter = pagerAdapter
            // The adapter is set first so that page 0 exists when it is selected.
            showHomeTab()
            // Swiping is off; pages change only through setCurrentItem calls.
            isUserInputEnabled = false
            registerOnPageChangeCallback(MainPageChangeListener(this@MainActivity))
        }

        binding?.rlAdLabel?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_cld_black))
        binding?.tvAdLabel?.text = resources.getString(R.string.txt_ads_mediation)
        binding?.bottomNavigation?.itemIconTintList = null
        binding?.bottomNavigation?.setOnNavigationItemSelectedListener(ActivityResultHandler(this, 2))
        // With no binding this falls back to page 0 and hides the label row.
        setBannerVisibility(binding?.viewPager?.currentItem ?: 0)

        connectivityReceiver = ConnectivityReceiver(MainActivityCallback(this, 1))
        registerReceiver(connectivityReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))

        // When offline no splash ad is requested here.
        if (AppUtils.isOnline(this)) {
            scheduleSplashAd()
        }

        // The defaults are written only once, while firstTime is still false; is_not_back_press is
        // reset on every create.
        with(PrefsStore.getInstance(this)) {
            putBoolean2("is_not_back_press", false)
            if (!getBoolean("firstTime")) {
                putBoolean2("sound", true)
                putBoolean2("vibration", true)
                putBoolean2("saveHistory", true)
                putBoolean2("duplicateHistory", true)
                putBoolean2("product_search", true)
                putBoolean2("webSearch", false)
                putBoolean2("firstTime", true)
            }
        }

        val firebaseMessenger = FcmFireBaseMessagingService.launchIntent
        com.facebook.applinks.b_2.U()
        // Handles a notification index that came with the launch intent.
        openNotificationTab()

        val delegate = application as? AppDelegate
        val ac = delegate?.getAgeControlManager()
        // The label is added once while age control is on with a message; a non-null titleText
        // blocks a second copy.
        if (ac != null && ac.enabled) {
            val msg = ac.message
            if (!msg.isNullOrEmpty() && titleText == null) {
                // Padding and margins are in pixels, while textSize 12f is in sp.
                titleText = TextView(this).apply {
                    text = msg
                    setTextColor(Color.RED)
                    textSize = 12f
                    setPadding(16, 16, 16, 16)
                    setBackgroundColor(Color.WHITE)
                }
                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                params.setMargins(16, 16, 16, 16)
                titleText?.layoutParams = params

                binding?.root?.addView(titleText)
            }
        } else if (titleText != null) {
            val rootView = findViewById<FrameLayout>(R.id.fragment_container)
            if (rootView != null) {
                rootView.removeView(titleText)
                titleText = null
            }
        }
    }

    /** The tab a notification's index names; NotiRedirectActivity hands it in at start or, with the screen open, as a new intent. */
    private fun openNotificationTab() {
        // Example: index 9 selects page 1 and the create menu item; 3 or 7 select page 3 and the
        // card item; anything else selects the scanner. Every handled index increments
        // Notification_click_counter.
        intent.hasExtra("notification_index").let {
            if (it) {
                val notificationIndex = intent.getIntExtra("notification_index", 0)
                val totalNumberNotificationClick = PrefsStore.getInstance(this).getInt("Notification_click_counter") + 1
                PrefsStore.getInstance(this).putInt2("Notification_click_counter", totalNumberNotificationClick)
                when (notificationIndex) {
                    3, 7 -> {
                        binding?.viewPager?.setCurrentItem(3)
                        selectBottomNavItem(R.id.menu_b_card)
                    }

                    8, 9, 10, 13, 14 -> {
                        binding?.viewPager?.setCurrentItem(1)
                        selectBottomNavItem(R.id.menu_create_qr)
                    }

                    else -> {
                        showHomeTab()
                    }
                }
                // Removed so a later call on the same Intent object finds no index.
                intent.removeExtra("notification_index")
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come first, because openNotificationTab reads the activity's intent.
        setIntent(intent)
        openNotificationTab()
    }

    override fun onDestroy() {
        destroyCount++
        super.onDestroy()

        // Detach the install state listener from the update manager
        val updateManager = AppUpdateHelper.appUpdateManager
        if (updateManager != null) {
            val listener = InstallStateListener()
            updateManager.unregisterListener(listener)
        }
        // onResume sets it again from getAppUpdateManager.
        AppUpdateHelper.appUpdateManager = null
        connectivityReceiver?.let { unregisterReceiver(it) }

        // On the scanner tab the exit event depends on depth (2 batch, 1 result); the scanner
        // event is skipped when notificationsEnabled is true, which handleTabBack sets after
        // logging its own exit event.
        val page = binding?.viewPager?.currentItem
        when (page) {
            0 -> if (getBackStackCount() == 2) {
                logEvent("exit_on_destroy_batch", AppUtils.eventSource(this))
            } else if (getBackStackCount() == 1) {
                logEvent("exit_on_destroy_result", AppUtils.eventSource(this))
            } else if (!AppState.notificationsEnabled) {
                logEvent("exit_on_destroy_scanner", AppUtils.eventSource(this))
            }

            1 -> logEvent("exit_on_destroy_create", AppUtils.eventSource(this))
            2 -> logEvent("exit_on_destroy_history", AppUtils.eventSource(this))
            3 -> logEvent("exit_on_destroy_business", AppUtils.eventSource(this))
            4 -> logEvent("exit_on_destroy_settings", AppUtils.eventSource(this))
        }

        AdsManagerX.destroyAllAds()

        // AppState outlives the activity, so its callbacks and flags are reset here, keeping a new
        // instance from invoking this one's callbacks.
        AppState.pendingAction = null
        AppState.historyStore = null
        AppState.manualBackCallback = null
        AppState.historyBackCallback = null
        AppState.historyCallback = null
        AppState.batchListBackCallback = null
        AppState.batchBackCallback = null
        AppState.resultBackCallback = null
        AppState.resultVisible = false
        com.facebook.appevents.e_2.a = false
        AppState.batchMode = false
        AppState.manualMode = false
        AppState.notificationsEnabled = false
        AppState.splashShown = false
        AppState.scanInProgress = false
    }

    override fun onResume() {
        super.onResume()
        // The update check runs only when AppUpdateHelper says the activity is ready, given
        // ActivityStillValidCheck with the current destroyCount.
        if (!isFinishing && !isDestroyed) {
            val countFn = this.destroyCount
            val valueFn = this.pendingValue
            val cb = ActivityStillValidCheck(this, countFn, 0)
            val l = this.intentSenderLauncher

            if (AppUpdateHelper.isActivityReadyForUpdate(this, cb)) {
                val updateManager = AppUpdateHelper.getAppUpdateManager(this)
                AppUpdateHelper.appUpdateManager = updateManager
                // A null appUpdateInfo registers no listeners.
                updateManager.appUpdateInfo
                    ?.addOnSuccessListener(TaskSuccessListener(UpdateCheckCallback(this, cb, null, valueFn, l), 18))
                    ?.addOnFailureListener(ResultListener(null, 0))
            }
        }

        // Close keyboard if focused
        currentFocus?.let { view ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        // Advertisement verification
        val adsManager = AdsManagerX
        // An unloaded banner goes through loadBannerAd; a loaded one has its container shown for
        // non-premium users with the remote flag, and is then shown in the container.
        if (!adsManager.isBannerAdLoaded(AdConfigManager.BANNER_AD_MAIN)) {
            loadBannerAd()
        } else {
            if (!isPremium() && AppUtils.remoteFlag("is_banner_ad_show")) {
                binding?.let { AppUtils.visible(it.flAdContainer) }
            }
            adsManager.showBannerAd(AdConfigManager.BANNER_AD_MAIN, binding?.flAdContainer)
        }
    }

    /**
     * Clears the exit-dialog, banner and ads flags and the delegate's active flag before finish;
     * onDestroy resets the rest.
     */
    fun finishApp() {
        AppState.exitDialogShown = false
        AppState.bannerEnabled = false
        AppState.adsInitialized = false
        val delegate = applicationContext as? AppDelegate
        if (delegate != null) {
            delegate.mainActivityActive = false
        }
        finish()
    }

    fun getBackStackCount(): Int = supportFragmentManager.backStackEntryCount

    fun getSharedViewModel(): HistoryViewModel = viewModel

    fun showHomeTab() {
        binding?.viewPager?.setCurrentItem(0)
        selectBottomNavItem(R.id.menu_scan_qr)
    }

    fun handleTabBack(tab: Int) {
        // True when the exit-dialog pref is unset and no exit dialog has been shown. The first
        // back press on the scanner then shows the exit dialog, whose answer leaves the app.
        val skipDoubleBack = !PrefsStore.getInstance(this).getBoolean("noShowExitDialog_new") && !AppState.exitDialogShown
        // On the scanner tab any stacked result, batch mode or manual mode takes the scanner's own
        // back path first.
        if (tab == 0 && (getBackStackCount() > 0 || AppState.batchMode || AppState.manualMode)) {
            handleScannerBack(true)
            return
        }
        if (tab == 0) {
            // First exit path: the rating dialog shows and exitDialogShown is set, so later
            // presses use the double-back path.
            if (skipDoubleBack) {
                com.facebook.appevents.e_2.a = false
                AppState.exitDialogShown = true
                AppUtils.showRatingDialog(this, app.main.handlers.NavigationAction(this, true, 1), true)
            } else if (backPressedOnce) {
                AppState.notificationsEnabled = true
                logEvent("exit_on_back_press_scanner", AppUtils.eventSource(this))
                finishApp()
            } else {
                val message = getString(R.string.press_back_again_to_exit)
                AppUtils.showToast(this, message)
                backPressedOnce = true
                // Handler() binds to the calling thread's looper, here the main thread; the task
                // runs 2000 ms later.
                Handler().postDelayed(DeferredStartupTask(this, 0), 2000L)
            }
        }
        // History back order: leave selection mode first, then an open result, then return to the
        // scanner tab.
        if (tab == 2) {
            val adapter = pagerAdapter
            if (adapter != null) {
                // Throws ClassCastException if page 2 is not a HistoryQrFragment.
                val historyFragment = adapter.fragments[2] as HistoryQrFragment
                if (AppState.historySelectionMode) {
                    AppState.historyBackCallback?.invoke()
                } else if (AppState.resultVisible) {
                    historyFragment.handleBack()
                } else {
                    showHomeTab()
                }
            }
        }
    }

    /**
     * Example: with batch_scanning on, batchMode and batchListShown false, depth 2 and
     * resultVisible true, resultBackCallback runs; with neither preference set, the result exits
     * with a scan reset.
     */
    fun handleScannerBack(fromBackPress: Boolean) {
        if (PrefsStore.getInstance(this).getBoolean("batch_scanning")) {
            if (AppState.batchMode) {
                AppState.historyStore?.invoke()
            } else if (AppState.batchListShown) {
                AppState.batchListBackCallback?.invoke()
            } else if (getBackStackCount() == 2 && AppState.resultVisible) {
                AppState.resultBackCallback?.invoke()
            } else if (getBackStackCount() > 0 && AppState.resultVisible) {
                AppState.batchBackCallback?.invoke()
            } else {
                // With nothing open in batch mode, an interstitial is shown and the two actions
                // run when it shows or fails.
                showInterAdThen(MainActivityAction(this, 1) as () -> Unit, MainActivityAction(this, 3) as () -> Unit)
            }
        } else if (PrefsStore.getInstance(this).getBoolean("manual_scanning")) {
            if (AppState.manualMode && getBackStackCount() > 0) {
                exitResult(false, fromBackPress)
            } else if (AppState.manualMode) {
                AppState.manualBackCallback?.invoke()
            } else {
                // Here fromBackPress is passed as true whatever the caller gave.
                exitResult(true, true)
            }
        } else {
            exitResult(true, fromBackPress)
        }
    }

    /**
     * A visible result handles its own back; otherwise an interstitial runs, then
     * ResultExitCallback on show or ResultDismissCallback on failure, both with resetScan.
     */
    fun exitResult(resetScan: Boolean, fromBackPress: Boolean) {
        val skipDoubleBack = !PrefsStore.getInstance(this).getBoolean("noShowExitDialog_new") && !AppState.exitDialogShown
        if (AppState.resultVisible) {
            AppState.resultBackCallback?.invoke()
        } else {
            logEvent("scan_rslt_back_press", AppUtils.eventSource(this))
            showInterAdThen(ResultExitCallback(skipDoubleBack, fromBackPress, this, resetScan), ResultDismissCallback(this, resetScan, 0))
        }
    }

    /**
     * For non-premium users the splash interstitial is shown and the result slot preloaded; the
     * page changes right after, without waiting for the ad's callbacks.
     */
    fun switchPage(page: Int) {
        if (!isPremium()) {
            val adsManager = AdsManagerX
            adsManager.showInterAd(
                this, AdConfigManager.INTER_AD_SPLASH,
                onAdClose = LazyInitializer(26) as () -> Unit,
                funBlock = LazyInitializer(27) as () -> Unit,
                onAdShow = LazyInitializer(28) as () -> Unit
            )
            adsManager.loadInterAd(this, AdConfigManager.INTER_AD_RESULT)
        }
        binding?.viewPager?.setCurrentItem(page)
    }

    fun loadBannerAd() {
        // Needs bannerEnabled and the remote flag; finishApp clears bannerEnabled, so after it no
        // banner loads and only the log line runs.
        if (AppState.bannerEnabled && AppUtils.remoteFlag("is_banner_ad_show")) {
            val adsManager = AdsManagerX
            val adConfig = AdConfigManager.BANNER_AD_MAIN
            if (!adsManager.isBannerAdLoaded(adConfig)) {
                Log.d("janedoe", "isPremium_MainActivity_tinyDB: " + isPremium())
                // Premium users get every ad destroyed and the banner and pro views hidden instead
                // of a load.
                if (isPremium()) {
                    adsManager.destroyAllAds()
                    binding?.let {
                        AppUtils.gone(it.flAdContainer)
                        AppUtils.gone(it.clPro)
                    }
                    return
                }
                binding?.let { AppUtils.visible(it.flAdContainer) }
                adsManager.loadBannerAd(this, adConfig, binding?.flAdContainer)
                return
            }
        }
        Log.d("janedoe", "return load banner ads")
    }

    /**
     * onShown is wired to onAdShow and onFailed to funBlock; no onAdClose is given, and the result
     * interstitial is always preloaded afterwards.
     */
    fun showInterAdThen(onShown: () -> Unit, onFailed: () -> Unit) {
        AdsManagerX.showInterAd(this,
            AdConfigManager.INTER_AD_SPLASH,
            funBlock = FunctionCallback(onFailed, 12),
            onAdShow = FunctionCallback(onShown, 13)
        )
        AdsManagerX.loadInterAd(this, AdConfigManager.INTER_AD_RESULT)
    }

}
