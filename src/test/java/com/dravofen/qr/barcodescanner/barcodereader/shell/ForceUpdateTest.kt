package com.dravofen.qr.barcodescanner.barcodereader.shell

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.apis.TalneviaApiSettings
import com.talnevia.elysiumsdk.forceupdate.ForceUpdateManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import talnevia.server.TalneviaApiServer

@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {

    private val server = TalneviaApiServer()

    @After
    fun stop() = server.close()

    /** Update check: a config asking for a newer version since a past date blocks the app and opens the store. */
    @Test
    fun dueForcedUpdateShowsDialogThatOpensTheStorePage() {
        System.setProperty(TalneviaApiSettings.PROPERTY, server.url)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        server.putConfig(activity.packageName, JsonObject().apply {
            addProperty("minimum_app_version", "1.2")
            addProperty("force_update_date", "2020-01-01")
            addProperty("store_page", "https://store.example/app")
        })
        runBlocking { IntegrationSDK.initTalneviaApi(activity.packageName) }
        ForceUpdateManager().check(activity, activity.lifecycleScope)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://store.example/app", opened.dataString)
        assertEquals(true, dialog.isShowing)
    }
}
