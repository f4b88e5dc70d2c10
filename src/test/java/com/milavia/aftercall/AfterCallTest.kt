/*
 * Drives the after-call feature the way the phone does, by broadcasting phone-state changes and
 * then reading which activity the receivers started. Each test feeds a sequence of states
 * (ringing, off-hook, idle), takes the intent that opens ACMainActivity, and checks the CallLog it
 * carries for number and call type; some then build the screen from that same intent to check its
 * views. The intents pile up in the shadow application's started-activity queue, so every read
 * takes the oldest one. Two more tests cover a reminder broadcast posting a notification and the
 * show-after-call setting suppressing the screen.
 */
package com.milavia.aftercall

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import calllog.CallLog
import calllog.CallType
import com.dravofen.qr.barcodescanner.barcodereader.AppStart
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.milavia.aftercall.configuration.ACDefaultUpdateAfterCallSettings
import com.milavia.aftercall.presentation.main.ACMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import reminder.ACReminderExtra
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AfterCallTest {

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The number is only added when given; the tests pass it on the first state of a call and null
     * on the rest.
     */
    private fun phoneState(state: String, number: String? = null) {
        val intent = Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, state)
        if (number != null) intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number)
        app.sendBroadcast(intent)
        // Idling the main looper lets the receivers handle the broadcast before the caller looks
        // at the started-activity queue.
        ShadowLooper.idleMainLooper()
    }

    /** A ringing call that is answered and hung up opens the after-call screen for an incoming call. */
    @Test
    fun endedCallOpensTheAfterCallScreen() {
        // Ringing, then off-hook, then idle is an answered call, so the log must say INCOMING.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+34600111222")
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK)
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)

        // Takes the oldest started intent off the shadow's queue, or null when nothing was
        // started.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ACMainActivity::class.java.name, started.component?.className)
        val log = started.getSerializableExtra("AC_EXTRA_CALL_LOG") as CallLog
        assertEquals("+34600111222", log.number)
        assertEquals(CallType.INCOMING, log.callType)

        // Building the screen from the started intent makes it read the very extras the receiver
        // put in.
        val screen = Robolectric.buildActivity(ACMainActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("+34600111222", screen.findViewById<TextView>(R.id.ac_caller_name).text.toString())
        // The expected text comes from the log's own formatting, so the test does not depend on
        // how long the call took.
        assertEquals(log.getFormattedDuration(), screen.findViewById<TextView>(R.id.ac_call_duration).text.toString())
    }

    /**
     * An incoming, a missed and an outgoing call, one after another as the receiver gets them, each open a screen
     * that shows each control's word: close, call back, the call's type, open app.
     */
    @Test
    fun eachCallsScreenShowsItsControlsWords() {
        val (ringing, offhook, idle) = listOf(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE)
        // Each round pairs a state sequence with its type word: ringing, off-hook, idle is
        // incoming; ringing then idle was never answered, so missed; off-hook then idle with no
        // ringing is outgoing.
        for ((states, word) in listOf(listOf(ringing, offhook, idle) to "Incoming call", listOf(ringing, idle) to "Missed call", listOf(offhook, idle) to "Outgoing call")) {
            // Only index 0 gets the number; later states get null, so no number extra is put on
            // them.
            states.forEachIndexed { i, state -> phoneState(state, "+34600111222".takeIf { i == 0 }) }
            // Each round takes its own intent off the queue, so the next round reads the intent of
            // its own call.
            val screen = Robolectric.buildActivity(ACMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            ShadowLooper.idleMainLooper()
            val texts = AppStart.texts(screen.window.decorView)
            // The collected texts are the failure message, so a failing run shows what the screen
            // held.
            assertTrue(texts.toString(), texts.containsAll(listOf("Close", word, "Open app")))
            val callBack = screen.findViewById<View>(R.id.ac_call_action)
            // The call-back control is checked by its content description and by being on screen.
            assertTrue(callBack.isShown && callBack.contentDescription == "Call back")
        }
    }

    /** A call that rang and was never answered is a missed call; a repeated IDLE opens nothing more. */
    @Test
    fun unansweredCallIsMissedAndHandledOnce() {
        // Idle straight after ringing, with no off-hook in between, is what makes this call
        // missed.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+34600333444")
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        val log = shadowOf(app).nextStartedActivity.getSerializableExtra("AC_EXTRA_CALL_LOG") as CallLog
        assertEquals(CallType.MISSED, log.callType)

        // A second idle with no call in progress; the empty queue after it shows the ended call is
        // handled only once.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** A reminder broadcast posts its notification, titled as the reminder says. */
    @Test
    fun reminderPostsItsNotification() {
        // The explicit class name sends the broadcast straight to the reminder receiver; the id
        // extra is the id the notification is looked up by below.
        val intent = Intent().setClassName(app, "com.milavia.aftercall.commons.receivers.ACReminderReceiver")
            .putExtra(ACReminderExtra.EXTRA_ID.description, 7)
            .putExtra(ACReminderExtra.EXTRA_TITLE.description, "Call Ana back")
        app.sendBroadcast(intent)
        ShadowLooper.idleMainLooper()
        val manager = app.getSystemService(NotificationManager::class.java)
        val posted = shadowOf(manager).getNotification(7)
        assertEquals("Call Ana back", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }

    /** With the user's show-after-call setting off, an ended call opens no screen. */
    @Test
    fun showAfterCallSettingOffOpensNothing() {
        // The setting is written through one settings object and turned back on through another,
        // after the check, so later tests find the screen enabled.
        ACDefaultUpdateAfterCallSettings().setShowAfterCall(false)
        // Off-hook then idle is an outgoing call, which would open a screen with the setting on.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "+34600555666")
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        assertNull(shadowOf(app).nextStartedActivity)
        ACDefaultUpdateAfterCallSettings().setShowAfterCall(true)
    }
}
