package com.dravofen.qr.barcodescanner.barcodereader

import com.dravofen.qr.barcodescanner.barcodereader.activities.main.PurchaseStore
import app.ui2.PrefsStore
import app.billing.PurchaseInfo
import ads.EventLogger
import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import app.locale.LocaleHelper
import app.premium.AppLifecycleTracker
import com.dravofen.qr.barcodescanner.barcodereader.utils.age.AgeControlManager
import com.milavia.aftercall.configuration.ACDefaultConfiguration
import com.milavia.aftercall.configuration.logger.ACLoggerLevel
import com.milavia.aftercall.configuration.models.ACAdsConfiguration
import com.milavia.aftercall.configuration.models.ACEnvironment
import com.milavia.aftercall.configuration.models.ACNavigationConfiguration
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.binds
import org.koin.dsl.module
import app.actions.ScanTaskDispatcher

/**
 * The application: it sets up what the screens share before the launcher starts.
 */
class AppDelegate : Application() {

    /** Set while MainActivity is shown; MainActivity.finishApp clears it. */
    @JvmField
    var mainActivityActive = false

    /** True until the first session has ended. */
    var isFirstSession = true

    override fun attachBaseContext(base: Context) {
        // Screens wrap their context with the stored language from the start.
        appHelper = LocaleHelper(base)
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // One Koin per process; a new AppDelegate (a test run) replaces the previous one.
        stopKoin()
        startKoin {
            androidContext(this@AppDelegate)
            modules(appModule)
        }
        setUpAfterCall()
        trackAdSessions()
        setUpReviewGating()
    }

    /** The review prompt's adapters: this app's prefs, Remote Config flag, Play review flow, events and onboarding rule. */
    private fun setUpReviewGating() = com.talnevia.elysiumsdk.velveno.VelveNoManager.init {
        val analytics = velveno.VelveNoAnalyticsAdapter(adManager)
        com.talnevia.elysiumsdk.velveno.VelveNoManager.Config(
            com.talnevia.elysiumsdk.velveno.adapter.SharedPrefsVelveNoStorage(this),
            com.talnevia.elysiumsdk.velveno.adapter.FirebaseVelveNoRemoteFlags(),
            com.talnevia.elysiumsdk.velveno.adapter.PlayCoreNativeReviewLauncher(
                com.talnevia.elysiumsdk.velveno.adapter.TalneviaStoreUrlProvider(packageName), analytics),
            analytics,
            velveno.VelveNoOnboardingPrecondition(this),
        )
    }

    private var ageControl: AgeControlManager? = null
    private var eventLogger: EventLogger? = null

    /** The age control the splash resolves and MainActivity reads; made on first use. */
    fun getAgeControlManager(): AgeControlManager =
        ageControl ?: AgeControlManager(this).also { ageControl = it }

    val ageControlManager: AgeControlManager
        @JvmName("ageControlManager") get() = getAgeControlManager()

    /** The analytics logger of onboarding and consent events; made on first use. */
    fun getAdManager(): EventLogger = eventLogger ?: EventLogger().also { eventLogger = it }

    val adManager: EventLogger
        @JvmName("adManager") get() = getAdManager()

    /**
     * Configures the after-call library: its container, logger level, the screen the after-call
     * screen leads to, and its ads. The configuration is stored, so the phone-state receiver finds
     * it when a call ends in a new process.
     */
    private fun setUpAfterCall() {
        ACDefaultConfiguration().initialize(
            this,
            ACEnvironment.PRO,
            ACLoggerLevel.ERROR,
            ACNavigationConfiguration(
                "com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity", "", ""
            ),
            ACAdsConfiguration(adMobBannerId = null, adMobNativeId = null)
        )
    }

    /** Ends the ad impression session whenever the whole app goes to the background. */
    private fun trackAdSessions() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleTracker(this))
    }

    companion object {
        @JvmStatic
        var instance: AppDelegate? = null
            private set

        /** The language helper: the stored language code and the context wrapper of every screen. */
        @JvmStatic
        var appHelper: LocaleHelper? = null
            private set

        /** A purchase the billing service reports as restored: the app is premium again, as after buying. */
        @JvmStatic
        fun finishPurchase(delegate: AppDelegate, purchaseInfo: PurchaseInfo) {
            PrefsStore.getInstance(delegate).putBoolean2("is_premium", true)
            PurchaseStore.notifyPurchase(true)
        }

        /** What the screens inject: the module body registers the app's shared service. */
        val appModule = module {
            ScanTaskDispatcher(13).invoke(this)
            // The purchase manager: the paywall screen's PaywallManager and every screen's purchases.
            single { com.talnevia.billing.AdaptyPurchaseManagerImpl(billing.paywall.AdaptyPurchaseConfig()) } binds
                arrayOf(billing.PaywallManager::class, app.premium.PurchaseRepository::class)
        }
    }
}
