package com.dravofen.qr.barcodescanner.barcodereader.shell

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.apis.IntegrationConfigResponse
import com.talnevia.elysiumsdk.forceupdate.ForceUpdateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import app.ui2.PrefsStore
import org.junit.Assert.assertTrue
import com.dravofen.qr.barcodescanner.barcodereader.AppStart
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.SplashActivity
import com.google.gson.JsonObject
import io.bidmachine.BidMachine
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {

    /** Update check: a config asking for a newer version since a past date blocks the app and opens the store. */
    @Test
    fun dueForcedUpdateShowsDialogThatOpensTheStorePage() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The config as the Talnevia API answers it (the API itself is tested in TalneviaAnalyticsTest).
        IntegrationSDK.talneviaApiInfo = Gson().fromJson(
            """{"bundle_id":"${activity.packageName}","os":"android","minimum_app_version":"1.2",
               "force_update_date":"2020-01-01","store_page":"https://store.example/app"}""",
            IntegrationConfigResponse::class.java
        )
        ForceUpdateManager().check(activity, activity.lifecycleScope)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://store.example/app", opened.dataString)
        assertEquals(true, dialog.isShowing)
        IntegrationSDK.talneviaApiInfo = null
    }

    /**
     * From the launcher, with the Talnevia config asking for a newer version: the splash's age-gate step runs (its ad
     * SDKs start) but the start goes no further than the update dialog, whose Close ends the app.
     */
    @Test
    @Config(instrumentedPackages = ["com.talnevia.elysiumsdk.forceupdate"]) // its own sandbox for the SDKs the start fixes
    fun forcedUpdateStopsTheStart() {
        val app = RuntimeEnvironment.getApplication()
        PrefsStore.instance = null
        AppStart.talneviaServer.putConfig(app.packageName, JsonObject().apply {
            addProperty("minimum_app_version", "99.0")
            addProperty("force_update_date", "2020-01-01")
        })
        AppStart.systemStart(app)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, AppStart.launcherIntent()).setup().get()
        val until = System.currentTimeMillis() + 30_000
        while (!BidMachine.isInitialized() && System.currentTimeMillis() < until) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(BidMachine.isInitialized())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(app).nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.talnevia_force_update_title), AppStart.texts(dialog.window!!.decorView).first())
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
    }
}
