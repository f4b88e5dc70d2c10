package com.dravofen.qr.barcodescanner.barcodereader.create

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShareIntoAppTest {
    @Test
    fun sharedTextAndVcardOpenTheQrScreen() {
        val app = RuntimeEnvironment.getApplication()
        for (type in listOf("text/plain", "text/x-vcard")) {
            val send = Intent(Intent.ACTION_SEND).setType(type).setPackage(app.packageName)
            val names = app.packageManager.queryIntentActivities(send, 0).map { it.activityInfo.name }
            assertEquals(listOf("com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity"), names)
        }
    }
}
