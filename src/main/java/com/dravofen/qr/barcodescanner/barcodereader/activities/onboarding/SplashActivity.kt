/*
 * Runs the app launch: a coroutine starts the integration SDK, posts a user sync and asks for the
 * instance id, while the splash layout is inflated without waiting. A second coroutine waits for
 * that init, then logs the app open, re-resolves the age mode once remote config has loaded, and
 * runs the force-update check. proceedAfterAgeControl then picks one of two paths: first-run
 * handling, or a delayed navigation for returning users. navigateToNextScreen reads preference
 * flags and starts the next screen. The shared forceUpdateManager is checked on create and on
 * every resume, and while it blocks, no navigation path starts.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import agegate.AppVisibilityState
import app.async.ErrorDialogs
import app.binding.ListPlaceholderBinding
import callbacks.FacebookInitCallback
import app.onboarding.AdaptyCallbackHandler
import com.dravofen.qr.barcodescanner.barcodereader.R
import splash.ConnectivityListener
import app.onboarding.NoCmpInitCallback
import app.onboarding.OnboardingInitCallback
import app.onboarding.SplashInitAction
import app.tasks.DeferredTask
import app.ui2.PrefsStore
import tracking.TrackerInitCallback
import ads.AppTrack
import com.dravofen.qr.barcodescanner.barcodereader.AppDelegate
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.language.SelectLanguageActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.utils.age.AgeControlManager
import com.talnevia.elysiumsdk.TalneviaIntegrationContext
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.forceupdate.ForceUpdateManager
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import com.facebook.internal.ConnectivityReceiver
import com.facebook.FacebookSdk
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.isPremium
import com.hm.admanagerx.utility.XMediatorInitializer
import com.hm.admanagerx.utility.logEvent
import com.tiktok.appevents.base.EventName
import io.bidmachine.BidMachine
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    /**
     * Assigned in onCreate; scheduleDelayedNavigation posts on binding.layout, so calling it
     * before the layout is inflated throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ListPlaceholderBinding
    /**
     * Set only in the adult first-run branch of proceedAfterAgeControl, so onDestroy unregisters
     * it only when it was registered.
     */
    private var connectivityReceiver: ConnectivityReceiver? = null
    /**
     * Public so the companion functions can read isBlocking; the same instance is checked from
     * onCreate and onResume.
     */
    val forceUpdateManager = ForceUpdateManager()


    companion object {
        private const val INITIAL_STATE = 0

        // Adult mode starts the Facebook SDK, the AppTrack events, BidMachine and AdsManagerX.
        // Minor mode starts only BidMachine and AdsManagerX, with no tracking events. Blocked mode
        // only logs. handleAgeControl calls this after proceedAfterAgeControl, so navigation can
        // start before these SDKs are ready.
        fun initSdksForAgeMode(activity: SplashActivity, mode: AppVisibilityState) {
            when (mode) {

                is AppVisibilityState.Adult -> {
                    Log.d("SplashActivity", "Initializing SDKs for ADULT mode")

                    val applicationContext = activity.applicationContext

                    // The SDK is initialized and its logging behaviours are added before
                    // AppTrack's logger is created from the application context.
                    FacebookSdk.sdkInitialize(applicationContext, FacebookInitCallback(12))
                    FacebookSdk.setIsDebugEnabled(true)
                    FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
                    FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS)
                    AppTrack.appEventsLogger = AppEventsLogger.newLogger(applicationContext)

                    // The tracker is initialized before the launch and activation events below are
                    // sent through it.
                    AppTrack.ensureInitialized(applicationContext, TrackerInitCallback(14))
                    AppTrack.trackEvent(activity.applicationContext, EventName.LAUNCH_APP)
                    AppTrack.trackMetaEvent("fb_mobile_activate_app")

                    // The completion callback is empty, and AdsManagerX.init runs right after this
                    // call without waiting for it.
                    BidMachine.initialize(activity.applicationContext, "YOUR_BIDMACHINE_SOURCE_ID") {
                        // SDK initialized callback
                    }
                    AdsManagerX.init(activity.application)
                }

                is AppVisibilityState.Minor -> {
                    Log.d("SplashActivity", "Initializing SDKs for MINOR mode (non-personalized)")

                    BidMachine.initialize(activity.applicationContext, "YOUR_BIDMACHINE_SOURCE_ID") {}
                    AdsManagerX.init(activity.application)

                }

                is AppVisibilityState.Blocked -> {
                    // No SDK is initialized in this mode.
                    Log.d("SplashActivity", "Initializing SDKs for BLOCKED mode (minimal)")
                }
            }
        }

        // The path depends on the stored IS_ONBOARDING_ALREADY_OPENED_NEW flag, which only
        // navigateToNextScreen's final branch writes.
        fun proceedAfterAgeControl(activity: SplashActivity, ageControl: AgeControlManager) {
            // A forced update holds the user on its dialog (onCreate's check shows it first).
            if (activity.forceUpdateManager.isBlocking) return
            // If the store is null, nothing navigates and the splash stays on screen.
            val sharedPref = activity.let { PrefsStore.getInstance(it) } ?: return

            if (!sharedPref.getBoolean("IS_ONBOARDING_ALREADY_OPENED_NEW")) {
                activity.logEvent("onboarding_activity")

                // An adult on first run waits for connectivity broadcasts, and navigation is left
                // to the listener. Other modes initialize the mediation, if needed, and navigate
                // at once, without waiting for its callback.
                if (ageControl.ageMode == AppVisibilityState.Adult) {
                    activity.connectivityReceiver = ConnectivityReceiver(
                        ConnectivityListener(
                            SplashInitAction(activity, 0),
                            activity
                        )
                    )
                    activity.registerReceiver(
                        activity.connectivityReceiver,
                        IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                    )
                } else {
                    // The guard stops a second initialization when the mediation SDK is already
                    // up.
                    if (!XMediatorInitializer.isXMediatorInitialized) {
                        XMediatorInitializer.initialize(activity,
                            NoCmpInitCallback()
                        )
                    }
                    activity.navigateToNextScreen()

                }
            } else {
                // On a returning run, an uninitialized mediation SDK is started with a callback
                // that holds this activity; otherwise navigation waits 2 seconds.
                if (!XMediatorInitializer.isXMediatorInitialized) {
                    XMediatorInitializer.initialize(activity, OnboardingInitCallback(activity))
                } else {
                    activity.scheduleDelayedNavigation()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Always use the light theme
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // This flag goes to its own private preferences file, not to PrefsStore.
        val prefs = getSharedPreferences("OneSignalPrefs", MODE_PRIVATE)
        // commit writes synchronously, so the flag is stored before the SDK calls start.
        prefs.edit().putBoolean("permission_asked", true).commit()

        // The API init, the user sync and the instance id request run in a coroutine, so the layout
        // is inflated without waiting for the sync result.
        val talneviaInit = lifecycleScope.launch {
            val ctx = this@SplashActivity

            // The init uses a 5-second timeout and autoConfirm set to false.
            IntegrationSDK.initTalneviaApi(
                ctx.packageName,
                TalneviaIntegrationContext(
                    appContext = ctx.applicationContext,
                    productId = "pro",
                    googleCloudProjectId = "YOUR_PROJECT_ID",
                    timeoutSeconds = 5f,
                    callback = AdaptyCallbackHandler(1),
                    autoConfirm = false,
                    callbackListener = SplashInitAction(ctx, 1)
                )
            )
            // The check compares with true, so both a false and a null result log the warning.
            val ok = IntegrationSDK.postUserSync(ctx.applicationContext, ctx.packageName)
            if (ok == true) Log.d("TalneviaUserSync", "✅ user sync enviado correctamente")
            else Log.w("TalneviaUserSync", "⚠️ fallo en user sync (HTTP/red)")

            // The instance id request runs only after the sync above has returned.
            IntegrationSDK.getFirebaseInstanceId(ctx, AdaptyCallbackHandler(0) as (String) -> Unit)
        }

        // Marcar permiso como concedido por defecto
        PrefsStore.getInstance(this).putBoolean("has_notification_permission", true)
        AppUtils.setSystemBarsStyle(this, false)

        // The layout draws behind the system bars, and the light appearance flags give dark icons
        // on a light background.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars =
            true // true if background is light (black icons)
        insetsController.isAppearanceLightNavigationBars =
            true // true if background is light (black icons)

        // The binding is built by hand: the root is inflated with no parent, and splash_logo must
        // exist, or an exception naming the missing resource is thrown.
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.splash_logo) == null) {
            val resourceName = view.resources.getResourceName(R.id.splash_logo)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        val layout = view as ConstraintLayout
        binding = ListPlaceholderBinding(layout, 0)
        setContentView(layout)

        // The tracking, the age gate and the update check read the Talnevia config, so they wait
        // for the init above.
        lifecycleScope.launch {
            // Everything below reads state the first coroutine sets up, so it waits for that whole
            // block, sync and instance id request included.
            talneviaInit.join()
            val appContext = applicationContext
            // The launch intent can be null, and it is passed on as it is.
            val intent = applicationContext.packageManager.getLaunchIntentForPackage(applicationContext.packageName)
            TalneviaEventTracker.trackAppOpen(
                screenName = "Splash",
                context = appContext,
                launchIntent = intent
            )

            val ageControl = (application as AppDelegate).ageControlManager

            // The age work runs inside a remote-config callback, so this code does not make the
            // update check below wait for it.
            handleAgeControl(ageControl)


            // While this check leaves isBlocking true, proceedAfterAgeControl returns without
            // navigating.
            forceUpdateManager.check(this@SplashActivity, lifecycleScope)
        }

    }

    /**
     * ErrorDialogs holds its dialogs in static fields, so they are dismissed and cleared here so
     * that they do not outlive this activity.
     */
    override fun onDestroy() {
        ErrorDialogs.simpleDialog?.dismiss()
        ErrorDialogs.simpleDialog = null
        ErrorDialogs.errorDialog?.dismiss()
        ErrorDialogs.errorDialog = null

        super.onDestroy()
        connectivityReceiver?.let { unregisterReceiver(it) }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one after onCreate. The onCreate check
        // runs later, after the init join, so at launch the check runs at least twice.
        forceUpdateManager.check(this, lifecycleScope)
    }

    /**
     * The checks go in a fixed order: language, then permissions, then onboarding. The first flag
     * that is not set chooses the screen, and each branch starts one activity and finishes the
     * splash.
     */
    fun navigateToNextScreen() {
        val sharedPref = PrefsStore.getInstance(this) ?: return

       val isLangSelected = sharedPref.getBoolean("has_selected_language")
        val isOnboardingDone = sharedPref.getBoolean("onboarding_completed")
        val isAllPermissionsDone = sharedPref.getBoolean("all_permissions_granted")

        if (!isLangSelected) {
            val intent = Intent(this, SelectLanguageActivity::class.java)
            intent.putExtras(bundleOf("fromOnboarding" to true))
            startActivity(intent)
            finish()
        } else {
            if (!isAllPermissionsDone) {

                val intent = Intent(this, PermissionActivity::class.java)
                startActivity(intent)
                finish()

            }else {

                if (!isOnboardingDone) {
                    val intent = Intent(this, OnboardingActivity::class.java)
                    startActivity(intent)
                    finish()

                } else {

                    // Only this branch stores the flag, so from then on proceedAfterAgeControl
                    // takes the returning-user path.
                    sharedPref.putBoolean("IS_ONBOARDING_ALREADY_OPENED_NEW", true)
                    // 1. Obtener e incrementar contador de sesión
                    var counter = sharedPref.getInt("offer_limited_session_count")
                    counter += 1
                    sharedPref.putInt("offer_limited_session_count", counter)

                    // 2. Navegación con lógica de frecuencia simple
                    // Si el contador es múltiplo de 3 (3, 6, 9...), mostramos la oferta.
                    if (counter % 3 == 0 && !isPremium()) {

                        val intent = Intent(this, PremiumActivity::class.java)
                        intent.putExtra("placementId", "Offer_limited")
                        startActivity(intent)
                        finish()

                    } else { // Si no, vamos al Main
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()

                    }
                }
            }
        }


    }


    /**
     * The task runs on the layout's handler after 2000 ms.
     */
    fun scheduleDelayedNavigation() {
        binding.layout.postDelayed(DeferredTask(this, 22), 2000)
    }

    private fun handleAgeControl(ageControl: AgeControlManager) {
        AdsManagerX.loadFirebaseRemoteConfig {
            lifecycleScope.launch {
                // The flag stops the catch block from calling proceedAfterAgeControl a second time
                // when the exception comes from the testing dialog or from the SDK initialization.
                var proceeded = false
                try {

                    // Re-resolver age mode
                    val newMode = ageControl.resolveAgeMode()

                    // Check for blocked status
                    if (ageControl.ageMode == AppVisibilityState.Blocked && ageControl.lastResolvedStatus == 3) {
                        // A Blocked mode with status 3 shows this dialog and returns, so there is
                        // no navigation and no SDK initialization.
                        ErrorDialogs.showSimpleDialog(this@SplashActivity, ageControl.lastResolvedStatus )
                        return@launch
                    }

                    // Show error dialog if needed
                    ageControl.fallbackStatus?.let {
                        // The error dialog is shown only when fallbackStatus is set and the new
                        // mode is Minor. The retry count falls back to 0 when the store is null.
                        if (newMode == AppVisibilityState.Minor) {
                            val sharedPref = PrefsStore.getInstance(ageControl.appContext)
                            val retryCount = sharedPref?.getInt("PREF_KEY_AGE_RETRY_COUNT") ?: 0
                            ErrorDialogs.showErrorDialog(this@SplashActivity, it, retryCount)
                        }
                    }

                    // **PROCEED after re-resolving**
                    proceedAfterAgeControl(this@SplashActivity, ageControl)
                    proceeded = true

                    // Show testing dialog
                    ageControl.showTestingDialog(this@SplashActivity)

                    // Initialize SDKs con el nuevo modo
                    initSdksForAgeMode(this@SplashActivity, newMode)

                } catch (e: Exception) {

                    // On any exception the flow still proceeds, and SDKs are initialized as Minor,
                    // not with the unresolved mode.
                    Log.e("SplashActivity", "Error rechecking age mode", e)

                    // En caso de error, proceder con configuración por defecto
                    if (!proceeded) proceedAfterAgeControl(this@SplashActivity, ageControl)
                    // After an exception, the SDKs start in Minor mode, whatever mode was resolved
                    // before the failure.
                    initSdksForAgeMode(this@SplashActivity, AppVisibilityState.Minor)
                }
            }
        }
    }



}
