/*
 * Drives FeedbackActivity under Robolectric through a single form session, with each step building
 * on the state the previous one left. A reason chip toggles Send on and off, and typed text
 * enables it with a different background colour. The nested `choose` helper opens the add tile's
 * dialog and returns the intent it launches, so the gallery pick and the camera capture each add
 * one list item. The counts 2, 3 and 2 depend on this order: pick, capture, then a double tap on a
 * remove button.
 */
package com.dravofen.qr.barcodescanner.barcodereader.shell

import android.app.Activity
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.provider.MediaStore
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
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    /**
     * Runs before each test; the camera step later checks the authority of the file-provider URI
     * that the form hands out.
     */
    @org.junit.Before fun freshFileProviders() = com.dravofen.qr.barcodescanner.barcodereader.AppStart.freshFileProviders()

    /** Feedback: a reason or a message enables Send, which then looks different; the add tile's choices attach a screenshot from the gallery and a camera photo. */
    @Test
    fun reasonTextAndScreenshotFillTheForm() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val send = activity.findViewById<TextView>(0x7f0a095d)
        val chip = activity.findViewById<ChipGroup>(R.id.chipContainer).getChildAt(0) as Chip
        // Selecting and then deselecting the same chip, with the text still empty, shows that the
        // chip alone switches Send on and off.
        chip.performClick()
        assertEquals(true, send.isEnabled)
        chip.performClick()
        assertEquals(false, send.isEnabled)
        // The colour is taken while Send is disabled, so it can be compared once the typed text
        // enables it.
        val disabledLook = (send.background as GradientDrawable).color!!.defaultColor
        activity.findViewById<EditText>(0x7f0a02a1).setText("Cannot scan")
        assertEquals(true, send.isEnabled)
        assertNotEquals(disabledLook, (send.background as GradientDrawable).color!!.defaultColor)

        val list = activity.findViewById<RecyclerView>(0x7f0a07fa)
        // Row 0 is Take Photo and row 1 is Choose Image, as the assertion on the dialog's two
        // items checks; the first child is taken as the add tile.
        fun choose(row: Int): Intent {
            list.getChildAt(0).findViewById<android.view.View>(R.id.firstButton).performClick()
            val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            assertEquals(listOf("Take Photo", "Choose Image"), (0..1).map { (choices.adapter.getView(it, null, choices) as TextView).text.toString() })
            choices.performItemClick(null, row, row.toLong())
            return shadowOf(activity).nextStartedActivityForResult.intent
        }
        val pick = choose(1)
        assertEquals(Intent.ACTION_PICK, pick.action)
        // Idling the main looper runs the posted list update before the count is read.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://shot/1")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, list.adapter!!.itemCount)

        // A camera app takes the photo into the file the form hands it through its file provider.
        val camera = ComponentName("camera.app", "camera.app.Capture")
        // Registering an activity for ACTION_IMAGE_CAPTURE with the default category gives the
        // capture intent somewhere to resolve.
        shadowOf(activity.packageManager).apply { addActivityIfNotPresent(camera); addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) }) }
        val capture = choose(0)
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("${activity.packageName}.fileprovider", output.authority)
        // The data is null because the photo is expected in the EXTRA_OUTPUT file, not in the
        // result intent.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, list.adapter!!.itemCount)
        // A quick second tap on a screenshot's remove, before the list is laid out again, removes nothing more.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // The list is measured and laid out first, so that its children exist and report isShown.
        val remove = (0 until list.childCount).map { list.getChildAt(it).findViewById<android.view.View>(R.id.thirdButton) }.first { it.isShown }
        remove.performClick(); remove.performClick()
        // The count falls from 3 to 2, so the second tap removed nothing.
        assertEquals(2, list.adapter!!.itemCount)
        send.performClick()
    }
}
