package com.dravofen.qr.barcodescanner.barcodereader.shell

import agegate.AppVisibilityState
import android.app.NotificationManager
import android.content.Context
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.AppDelegate
import com.google.firebase.messaging.RemoteMessage
import com.nined.fcm.services.FcmFireBaseMessagingService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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

    /** Push: a message becomes a notification that opens the app on the tab it names. */
    @Test
    fun pushMessageShowsNotificationOpeningItsTab() {
        val service = Robolectric.setupService(FcmFireBaseMessagingService::class.java)
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm").setMessageId("m1")
                .addData("title", "New designs").addData("body", "Try them").addData("notification_index", "3").build()
        )
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("New designs", shadowOf(shown).contentTitle)
        assertEquals(3, FcmFireBaseMessagingService.launchIntent?.getIntExtra("notification_index", 0))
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
        prompt.window!!.decorView.let { root ->
            fun find(v: android.view.View): RatingBar? = v as? RatingBar ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            find(root)!!.rating = 2f
        }
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(2, proceeded)
        assertEquals(2, app.getSharedPreferences("review_gating_prefs", 0).getInt("review_gating_rating_v1", 0))
        VelveNoManager.showOrProceed(screen, { proceeded++ }, triggersPremium = true)
        assertEquals(3, proceeded)
    }
}
