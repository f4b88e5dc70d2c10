package com.dravofen.qr.barcodescanner.barcodereader.shell

import agegate.AppVisibilityState
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.AppDelegate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import android.widget.TextView
import app.async.ErrorDialogs
import com.dravofen.qr.barcodescanner.barcodereader.R
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.RatingBar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.talnevia.elysiumsdk.velveno.VelveNoManager
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.OnboardingActivity
import com.dravofen.qr.barcodescanner.barcodereader.AppStart
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.SplashActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity

@RunWith(RobolectricTestRunner::class)
class ShellStartTest {

    /** Age gate: the stored mode is what the splash resolves; a blocked user stays blocked. */
    @Test
    fun ageControlResolvesTheStoredMode() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as AppDelegate
        val prefs = PrefsStore.getInstance(app)
        prefs.putString("age_control_mode", "BlockedMode")
        prefs.putInt("PREF_KEY_AGE_RETRY_COUNT", 2)
        val control = app.ageControlManager
        assertSame(control, app.getAgeControlManager())
        assertEquals(AppVisibilityState.Blocked, control.resolveAgeMode())
        assertEquals(0, prefs.getInt("PREF_KEY_AGE_RETRY_COUNT"))
    }

    /** Age gate: a user the age check blocked (stored status 3) stays on the splash, whose dialog says why. */
    @Test
    @Config(instrumentedPackages = ["app.async"]) // its own sandbox for the SDKs the start fixes
    fun blockedUserIsToldWhyOnTheSplash() {
        val app = RuntimeEnvironment.getApplication()
        PrefsStore.instance = null
        PrefsStore.getInstance(app).apply {
            putString("age_control_mode", "BlockedMode")
            putString("age_control_last_resolved_status", "3")
        }
        AppStart.backend
        AppStart.systemStart(app)
        Robolectric.buildActivity(SplashActivity::class.java, AppStart.launcherIntent()).setup()
        val until = System.currentTimeMillis() + 30_000
        while (ErrorDialogs.simpleDialog == null && System.currentTimeMillis() < until) { Thread.sleep(50); shadowOf(android.os.Looper.getMainLooper()).idle() }
        val message = ErrorDialogs.simpleDialog!!.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals(app.getString(R.string.age_blocked_message), message)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** Start-up: every third session that reaches the routing sends a non-premium user to the limited offer first. */
    @Test
    @Config(instrumentedPackages = ["com.hm.admanagerx.utility", "app.onboarding"]) // its own sandbox for the SDKs the start fixes
    fun everyThirdSessionOpensThePaywall() {
        PrefsStore.instance = null
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).apply {
            listOf("has_selected_language", "all_permissions_granted", "onboarding_completed").forEach { putBoolean(it, true) }
            putInt("offer_limited_session_count", 2)
        }
        val shown = AppStart.run(steps = 2)
        assertEquals(listOf(SplashActivity::class.java, PremiumActivity::class.java), shown.map { it.javaClass })
        assertEquals("Offer_limited", shown[1].intent.getStringExtra("placementId"))
    }

    /** Taps the review prompt's [star]th star where it shows: the bar is five stars wide, not the dialog's width. */
    private fun tapStar(prompt: AlertDialog, star: Int) {
        fun find(v: android.view.View): RatingBar? = v as? RatingBar ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val bar = find(prompt.window!!.decorView)!!
        val width = bar.width.also { bar.measure(0, 0) }
        assertEquals(bar.measuredWidth, width)
        for (action in 0..1) bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, (star - 0.5f) * width / 5, bar.height / 2f, 0))
        assertEquals(star.toFloat(), bar.rating)
    }

    /**
     * Review gating, with the adapters AppDelegate hands in: no prompt before onboarding was seen; then one prompt
     * (Remote Config's default turns it on), whose low rating is kept and lets the flow go on; never a second one.
     */
    @Test
    @Config(instrumentedPackages = ["com.talnevia.elysiumsdk.velveno"]) // its own sandbox for Firebase's singletons
    fun reviewGateAsksOnceAfterOnboarding() {
        val app = RuntimeEnvironment.getApplication()
        AppStart.systemStart(app)
        PrefsStore.instance = null
        val screen = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        var proceeded = 0
        VelveNoManager.showOrProceed(screen, { proceeded++ }, triggersPremium = true)
        assertEquals(1, proceeded)
        PrefsStore.getInstance(app).putBoolean("IS_ONBOARDING_ALREADY_OPENED_NEW", true)
        com.talnevia.elysiumsdk.IntegrationSDK.initFirebaseRemoteConfig()
        val until = System.currentTimeMillis() + 30_000
        while (!FirebaseRemoteConfig.getInstance().getBoolean("ShowReviewPrompt") && System.currentTimeMillis() < until) Thread.sleep(50)
        VelveNoManager.showOrProceed(screen, { proceeded++ }, triggersPremium = true)
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(1, proceeded)
        tapStar(prompt, 2)
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(2, proceeded)
        assertEquals(2, app.getSharedPreferences("review_gating_prefs", 0).getInt("review_gating_rating_v1", 0))
        VelveNoManager.showOrProceed(screen, { proceeded++ }, triggersPremium = true)
        assertEquals(3, proceeded)
    }

    /** Review: a high rating shared on the store asks Play's review flow; here it fails, so the store page opens once and the flow goes on once. */
    @Test
    @Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["com.talnevia.elysiumsdk.velveno.adapter"]) // its own sandbox for Firebase's singletons
    fun failedReviewOpensTheStoreOnce() {
        val app = RuntimeEnvironment.getApplication()
        AppStart.systemStart(app)
        PrefsStore.instance = null
        PrefsStore.getInstance(app).putBoolean("IS_ONBOARDING_ALREADY_OPENED_NEW", true)
        val screen = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        com.talnevia.elysiumsdk.IntegrationSDK.initFirebaseRemoteConfig()
        val until = System.currentTimeMillis() + 30_000
        while (!FirebaseRemoteConfig.getInstance().getBoolean("ShowReviewPrompt") && System.currentTimeMillis() < until) Thread.sleep(50)
        var proceeded = 0
        VelveNoManager.showOrProceed(screen, { proceeded++ }, triggersPremium = true)
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        tapStar(prompt, 5)
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val stop = System.currentTimeMillis() + 10_000
        while (proceeded == 0 && System.currentTimeMillis() < stop) { Thread.sleep(50); shadowOf(android.os.Looper.getMainLooper()).idle() }
        repeat(10) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)) }
        assertEquals(1, proceeded)
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertEquals(1, started.count { it.action == android.content.Intent.ACTION_VIEW })
    }
}
