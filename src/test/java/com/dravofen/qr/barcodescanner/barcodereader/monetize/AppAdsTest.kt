package com.dravofen.qr.barcodescanner.barcodereader.monetize

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.test.platform.app.InstrumentationRegistry
import com.appsflyer.AppsFlyerLib
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.Create2DAndBarcodeFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateAllQrActivity
import com.google.gson.JsonObject
import org.robolectric.shadows.ShadowLog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.AppStart
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.language.SelectLanguageActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.PermissionActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.utility.XMediatorInitializer
import android.widget.FrameLayout
import app.database.ScanDataEntity
import core.ScanResultHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * The app's ad slots from its own start, each through its ad manager (AdsManagerX) and the ad SDK against the
 * stand-in backend: the stand-in network fills full-screen ads and banners with a plain "Ad" view, the MAX
 * post-bid stand-in renders native ads into the app's native layout.
 */
@RunWith(RobolectricTestRunner::class)
class AppAdsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun <T> waitFor(what: String, value: () -> T?): T {
        val until = System.currentTimeMillis() + 30_000
        while (true) {
            value()?.takeIf { it != false }?.let { return it }
            check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
            Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** The stand-in network's full-screen ad or banner: its "Ad" view under [v]. */
    private fun ad(v: View): View? = if (v is TextView && v.text.toString() == "Ad" && v.isShown) v else
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { ad(g.getChildAt(it)) } }

    private fun content(a: Activity) = a.findViewById<ViewGroup>(android.R.id.content)

    /** An online user; [returning] users have passed the first run's screens and scanned a code. */
    private fun user(returning: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        PrefsStore.instance = null
        AppStart.backend.tell(StandInBackend.Network("standin", StandInNetwork::class.java.name))
        if (!returning) return
        PrefsStore.getInstance(app).apply {
            listOf("has_selected_language", "all_permissions_granted", "onboarding_completed", "IS_ONBOARDING_ALREADY_OPENED_NEW")
                .forEach { putBoolean(it, true) }
        }
        ScanResultHolder.lastScan = aiScan()
    }

    /** A scanned link, as an AI scan hands it on to the result screen. */
    private fun aiScan() = ScanDataEntity().apply { result = Gson().toJson(Result("https://example.com", null, null, BarcodeFormat.QR_CODE)) }

    @After
    fun noScan() {
        ScanResultHolder.lastScan = null
    }

    /**
     * A free user's scan result: the splash slot's interstitial shows over MainActivity and the result screen opens
     * as it shows; the next result gets the result slot's interstitial; the result screen shows its native ad.
     */
    @Test
    @Config(instrumentedPackages = ["com.hm.admanagerx", "app.main.handlers", "com.weldedor.android.xmediator.core.api"])
    fun interstitialsBeforeResultsAndTheResultScreensNativeAd() {
        user(returning = true)
        AppStart.backend.tell(StandInBackend.Network("nat", "com.drabenex.xmediator.mediation.applovin.XMediatorMaxPostbidMediationNetwork",
            mapOf("sdk_key" to "applovin-key", "mediation_name" to "XMediator", "adunit_id" to "max-postbid-1")))
        val main = AppStart.run(steps = 2).last() as MainActivity
        waitFor("the splash interstitial") { AdsManagerX.isInterAdLoaded(main, AdConfigManager.INTER_AD_SPLASH) }
        for (slot in listOf(AdConfigManager.INTER_AD_SPLASH, AdConfigManager.INTER_AD_RESULT)) {
            ScanResultHolder.lastScan = aiScan() // each open reads its scan once
            main.loadResultFragment()
            waitFor("the $slot ad") { ad(content(main)) }.performClick() // a tap closes it
            val result = waitFor("the result screen") { shadowOf(app).nextStartedActivity }
            assertEquals(ScannerResultActivity::class.java.name, result.component!!.className)
            if (slot == AdConfigManager.INTER_AD_RESULT) break
            val screen = Robolectric.buildActivity(ScannerResultActivity::class.java, result).setup().get()
            val headline = waitFor("the native ad") { screen.binding.frame.findViewById<TextView>(R.id.ad_headline) }
            assertEquals("AppLovin native ad", headline.text.toString())
            waitFor("the result slot's interstitial") { AdsManagerX.isLoaded(AdConfigManager.INTER_AD_RESULT) }
        }
    }

    /** A free user's code saved in the create screen: the after-save interstitial (the splash slot's, loaded at the start) shows over it. */
    @Test
    @Config(instrumentedPackages = ["com.hm.admanagerx", "com.bumptech.glide"])
    fun afterSaveInterstitialOverTheCreateScreen() {
        user(returning = true)
        val main = AppStart.run(steps = 2).last() as MainActivity
        waitFor("the splash interstitial") { AdsManagerX.isInterAdLoaded(main, AdConfigManager.INTER_AD_SPLASH) }
        PrefsStore.getInstance(app).putBoolean2("saveHistory", true)
        val form = Robolectric.buildActivity(CreateAllQrActivity::class.java, Intent(app, CreateAllQrActivity::class.java).putExtra("filter_type", "DATA_MATRIX")).setup().get()
        ((form.getFragment() as Create2DAndBarcodeFragment).binding!!.inputField as EditText).setText("LOT-42")
        form.header!!.actionView.performClick()
        waitFor("the after-save interstitial") { ad(content(form)) }
    }

    /** The splash slot's interstitial shown before a scan result: its impression is counted and its revenue reported. */
    private fun showSplashInterstitial(main: MainActivity) {
        waitFor("the splash interstitial") { AdsManagerX.isInterAdLoaded(main, AdConfigManager.INTER_AD_SPLASH) }
        main.loadResultFragment()
        waitFor("the splash interstitial on screen") { ad(content(main)) }
    }

    /** A Talnevia config with an AppsFlyer key: the start goes on to MainActivity, and the AppsFlyer SDK takes the app's session start and an interstitial's revenue. */
    @Test
    @Config(instrumentedPackages = ["com.hm.admanagerx", "com.talnevia.elysiumsdk.tracker"])
    fun appsFlyerKeyStartsAppsFlyerWithTheAppsEvents() {
        user(returning = true)
        AppStart.talneviaServer.putConfig(app.packageName, JsonObject().apply {
            add("apps_flyer", JsonObject().apply { addProperty("implementation", true); addProperty("apps_flyer_key", "af-dev-key") })
        })
        AppsFlyerLib.getInstance().setDebugLog(true) // the SDK logs each event it takes
        showSplashInterstitial(AppStart.run(steps = 2).last() as MainActivity)
        for (event in listOf("session_start", "adrevenue_generic"))
            waitFor(event) { ShadowLog.getLogsForTag("AppsFlyer_6.13.0").any { it.msg.endsWith("sendTrackingWithEvent: $event") } }
    }

    /** When the app leaves the screen (the process lifecycle, started by androidx.startup's provider), the session's ad totals reach the Talnevia server. */
    @Test
    @Config(instrumentedPackages = ["com.hm.admanagerx", "app.premium"])
    fun adSessionTotalsAreSentWhenTheAppLeaves() {
        user(returning = true)
        val screens = AppStart.run(steps = 2)
        showSplashInterstitial(screens.last() as MainActivity)
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        screens.forEach { instrumentation.callActivityOnPause(it); instrumentation.callActivityOnStop(it) }
        val totals = waitFor("the ad-session totals") { AppStart.talneviaServer.pulseEvents("ad_impression_sessions").firstOrNull() }
        assertEquals(1, totals.body.getAsJsonObject("params").get("interstitial_count").asInt)
    }

    /** The app-open ad: when the app comes back to the front (the process lifecycle starts again), it shows over the app's screen. */
    @Test
    @Config(instrumentedPackages = ["com.hm.admanagerx", "app.ads"])
    fun appOpenAdShowsWhenTheAppComesBack() {
        user(returning = true)
        val main = AppStart.run(steps = 2).last() as MainActivity
        waitFor("the app-open ad") { AdsManagerX.isAppOpenAdLoaded(AdConfigManager.APP_OPEN_AD) }
        assertEquals(null, ad(content(main)))
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.currentState = Lifecycle.State.CREATED // in the background
        process.currentState = Lifecycle.State.STARTED // back in front
        waitFor("the app-open ad on screen") { ad(content(main)) }
    }

    /**
     * App-open loads that fail (their waterfall requests do): the loading state ends with each, so a later load
     * goes out, and the ad manager hears of its failure.
     */
    @Test
    @Config(instrumentedPackages = ["com.hm.admanagerx", "com.hm.admanagerx.utility"])
    fun appOpenLoadsThatFailAreToldAndLoadAgain() {
        user(returning = true)
        AppStart.backend.unavailable += app.getString(R.string.app_open_ad)
        val main = AppStart.run(steps = 2).last() as MainActivity
        var told: String? = null
        // Denied while the start's loads are still loading; once they have failed, one goes out and fails.
        waitFor("an app-open load that goes out and is told of its failure") {
            AdsManagerX.loadAppOpenAd(main, AdConfigManager.APP_OPEN_AD, onAdFailed = { told = it })
            told
        }
    }

    /** A banner load that fails (its waterfall request does): the ad manager hears of its failure. */
    @Test
    @Config(instrumentedPackages = ["com.hm.admanagerx", "com.weldedor.android.xmediator.core.banner"])
    fun aBannerLoadThatFailsIsTold() {
        user(returning = true)
        AppStart.backend.unavailable += app.getString(R.string.banner_onboarding_am)
        val main = AppStart.run(steps = 2).last() as MainActivity
        waitFor("the ad SDK") { XMediatorInitializer.isXMediatorInitialized }
        var told: String? = null
        AdsManagerX.loadBannerAd(main, AdConfigManager.BANNER_AD_ONBOARDING, FrameLayout(main), onAdFailed = { told = it })
        waitFor("the banner's failure") { told }
    }

    /** A first run: past the language picker, the onboarding banner loads through the ad manager into the permission screen's slot. */
    @Test
    @Config(instrumentedPackages = ["com.hm.admanagerx", "app.onboarding"])
    fun onboardingBannerOnThePermissionScreen() {
        user(returning = false)
        val screens = AppStart.run(steps = 3, user = { if (it is SelectLanguageActivity) it.findViewById<View>(R.id.done).performClick() })
        val permission = screens.filterIsInstance<PermissionActivity>().single()
        waitFor("the onboarding banner") { ad(permission.binding.extraBinding) }
        assertTrue(AdsManagerX.isBannerAdLoaded(AdConfigManager.BANNER_AD_ONBOARDING))
    }
}
