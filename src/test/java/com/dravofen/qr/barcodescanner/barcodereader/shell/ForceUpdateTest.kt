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
}
