package com.dravofen.qr.barcodescanner.barcodereader.monetize

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.ui2.PrefsStore
import com.adapty.Adapty
import com.adapty.models.AdaptyProfile
import com.dravofen.qr.barcodescanner.barcodereader.AppStart
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.hm.admanagerx.isPremium
import app.database.ScanDataEntity
import core.ScanResultHolder
import app.main.handlers.AppState
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A returning user's start (splash to main): a free user's main banner; a paid user's main screen and scan result with no ad. */
@RunWith(RobolectricTestRunner::class)
class PremiumAdsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun waitFor(what: () -> Boolean) {
        val until = System.currentTimeMillis() + 30_000
        while (!what() && System.currentTimeMillis() < until) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
        assertTrue(what())
    }

    /** An online returning user, with a code scanned. */
    @Before
    fun returningUser() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        PrefsStore.instance = null
        PrefsStore.getInstance(app).apply {
            listOf("has_selected_language", "all_permissions_granted", "onboarding_completed", "IS_ONBOARDING_ALREADY_OPENED_NEW")
                .forEach { putBoolean(it, true) }
        }
        ScanResultHolder.lastScan = ScanDataEntity().apply { result = Gson().toJson(Result("https://example.com", null, null, BarcodeFormat.QR_CODE)) }
    }

    @After
    fun unpaid() {
        Adapty.store = Adapty.UnpaidStore
        ScanResultHolder.lastScan = null
    }

    private fun MainActivity.openResult(): String {
        loadResultFragment()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity.component!!.className
    }

    /** MainActivity's banner slot, with its Remote Config switch on (a default: no Remote Config server here). */
    private fun startWithBannerSwitchOn(): MainActivity {
        AppStart.backend.tell(StandInBackend.Network("standin", StandInNetwork::class.java.name))
        val main = AppStart.run(steps = 2, user = { FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("is_banner_ad_show" to true)) }).last() as MainActivity
        waitFor { AppState.bannerEnabled } // the start-up setup after the Remote Config fetch turns the slot on
        return main
    }

    /** A free user's start: the main banner loads through the ad manager and the SDK and shows in its container; a scan result opens past the interstitial. */
    @Test
    @Config(instrumentedPackages = ["com.hm.admanagerx", "app.main.handlers"])
    fun freeUserSeesTheMainBanner() {
        val main = startWithBannerSwitchOn()
        waitFor { "Ad" in AppStart.texts(main.binding!!.flAdContainer) }
        assertEquals(ScannerResultActivity::class.java.name, main.openResult()) // past the interstitial
    }

    /** A paid profile fetched at start (set from this test alone): the app turns premium and the result opens with no ad. */
    @Test
    @Config(instrumentedPackages = ["com.hm.admanagerx", "com.adapty", "app.premium"])
    fun paidProfileAtStartTurnsAdsOff() {
        Adapty.store = object : Adapty.Store by Adapty.UnpaidStore {
            override fun profile() = AdaptyProfile("paid", mapOf("premium" to
                AdaptyProfile.AccessLevel("premium_yearly", true, false, true, "2027-01-31T10:00:00Z", false)))
        }
        val main = startWithBannerSwitchOn()
        waitFor { isPremium(app) }
        assertEquals(ScannerResultActivity::class.java.name, main.openResult())
        assertFalse("Ad" in AppStart.texts(main.window.decorView))
    }
}
