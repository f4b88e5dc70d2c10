/*
 * Checks, under Robolectric, three actions that ShareActionRunner runs on one scanned text, each
 * picked by the number passed as its third argument. The test expects 4 to put the text on the
 * clipboard, 3 to start a send intent and 9 to start a view intent on the text. Each runner is
 * built and then invoked at once, and its effect is read back from the activity's shadow or the
 * clipboard service.
 */
package app.actions

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The copy, share and open actions of the scan result list. */
@RunWith(RobolectricTestRunner::class)
class ResultActionsTest {
    @org.junit.Before fun freshFileProviders() = com.dravofen.qr.barcodescanner.barcodereader.AppStart.freshFileProviders()
    @Test fun copyShareAndOpen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val text = "https://example.org/menu"

        ShareActionRunner(activity, text, 4)()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text.toString())

        ShareActionRunner(activity, text, 3)()
        // nextStartedActivity takes the oldest recorded intent and removes it, so the later call
        // sees only the intent from the open action.
        val chooser = shadowOf(activity).nextStartedActivity
        // The send intent may arrive wrapped in a chooser; it is unwrapped from EXTRA_INTENT so
        // the assertions hold either way.
        val share = if (chooser.action == Intent.ACTION_CHOOSER) chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! else chooser
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT))

        ShareActionRunner(activity, text, 9)()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(text, open.dataString)
    }
}
