package com.dravofen.qr.barcodescanner.barcodereader.shell

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.FeedbackActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    /** Feedback: a reason or a message enables Send; the add tile picks a screenshot from the gallery. */
    @Test
    fun reasonTextAndScreenshotFillTheForm() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val send = activity.findViewById<TextView>(0x7f0a095d)
        val chip = activity.findViewById<ChipGroup>(R.id.chipContainer).getChildAt(0) as Chip
        chip.performClick()
        assertEquals(true, send.isEnabled)
        chip.performClick()
        assertEquals(false, send.isEnabled)
        activity.findViewById<EditText>(0x7f0a02a1).setText("Cannot scan")
        assertEquals(true, send.isEnabled)

        val list = activity.findViewById<RecyclerView>(0x7f0a07fa)
        list.getChildAt(0).findViewById<android.view.View>(R.id.firstButton).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 1, 1)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://shot/1")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, list.adapter!!.itemCount)
        send.performClick()
    }
}
