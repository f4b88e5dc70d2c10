package com.dravofen.qr.barcodescanner.barcodereader.shell

import android.content.Intent
import android.os.Looper
import android.widget.ListView
import app.listeners.SettingsFragment
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.AppStart
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.NotiRedirectActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.hm.admanagerx.AdsManagerX
import com.google.firebase.messaging.RemoteMessage
import com.nined.fcm.services.FcmFireBaseMessagingService
import app.database.ScanDataEntity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** MainActivity as the process start and the splash leave it (Firebase and ads started); its own sandbox, so the Talnevia client stays on this test's server. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.main.handlers"])
class MainTabsTest {
    companion object {
        private lateinit var server: talnevia.server.TalneviaApiServer

        @BeforeClass @JvmStatic
        fun start() {
            server = talnevia.server.TalneviaApiServer()
            System.setProperty(com.talnevia.elysiumsdk.apis.TalneviaApiSettings.PROPERTY, server.url)
        }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    private var opened: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    /** The screen is closed after each test, as its fragments' observers must go with it. */
    @After
    fun close() {
        opened?.pause()?.stop()?.destroy()
    }

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

    /** MainActivity after a first run: the language picker has stored its choice. */
    private fun main(intent: Intent): MainActivity {
        PrefsStore.instance = null
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).putInt("dl_language", 0)
        AppStart.systemStart(RuntimeEnvironment.getApplication())
        AdsManagerX.init(RuntimeEnvironment.getApplication())
        opened = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        return opened!!.get().also { idle() }
    }

    /** Settings tab: turning the scan sound off, and a search engine chosen in its dialog, are stored in the prefs. */
    @Test
    fun settingsAreStored() {
        val main = main(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        main.binding!!.bottomNavigation.selectedItemId = R.id.menu_settings
        idle()
        val settings = main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        val sound = settings.binding!!.soundSwitch
        assertTrue(sound.isChecked)
        sound.performClick()
        assertFalse(PrefsStore.getInstance(main).getBoolean("sound"))

        settings.binding!!.row9.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val engines = dialog.findViewById<ListView>(R.id.list_view_)
        engines.performItemClick(engines.adapter.getView(6, null, engines), 6, 6)
        assertFalse(dialog.isShowing)
        assertEquals(6, PrefsStore.getInstance(main).getInt("dl_search_eng"))
        assertEquals("DUCK_DUCK_GO", PrefsStore.getInstance(main).getString("search_eng_type"))
    }

    /** Theme: Dark and then Light in the settings tab store the choice and switch the night mode, in which MainActivity is rebuilt. */
    @Test
    fun themeChoiceIsStoredAndApplied() {
        try {
            for ((dark, mode) in listOf(true to androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES, false to androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO)) {
                val main = opened?.get() ?: main(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
                main.binding!!.bottomNavigation.selectedItemId = R.id.menu_settings
                idle()
                val settings = main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single().binding!!
                // AppCompat's switch would also recreate the activities earlier tests left undestroyed; this one recreates itself.
                (androidx.appcompat.app.AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
                (if (dark) settings.firstRadio else settings.secondRadio).performClick()
                idle()
                assertEquals(if (dark) 1 else 0, PrefsStore.getInstance(main).getInt("dl_theme_type"))
                assertEquals(mode, androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode())
                assertTrue(opened!!.get() !== main)
            }
        } finally {
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    /** A notification naming the designs opens MainActivity on that tab, with its navigation item checked. */
    @Test
    fun notificationIndexOpensItsTab() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(NotiRedirectActivity::class.java, Intent(app, NotiRedirectActivity::class.java).putExtra("notification_index", 3)).setup()
        val main = main(shadowOf(app).nextStartedActivity).binding!!
        assertEquals(3, main.viewPager.currentItem)
        assertEquals(R.id.menu_b_card, main.bottomNavigation.selectedItemId)
    }

    /** Language: a language picked in the settings dialog is stored and the MainActivity it restarts shows in that locale. */
    @Test
    fun settingsLanguageAppliesTheLocale() {
        val app = RuntimeEnvironment.getApplication()
        val default = java.util.Locale.getDefault()
        try {
            val main = main(Intent(app, MainActivity::class.java))
            main.binding!!.bottomNavigation.selectedItemId = R.id.menu_settings
            idle()
            main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single().binding!!.row8.performClick()
            val list = ShadowDialog.getLatestDialog().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list_view_)
            list.measure(1000, 2000); list.layout(0, 0, 1000, 2000)
            list.getChildAt(1).performClick()
            assertEquals(1, PrefsStore.getInstance(app).getInt("dl_language"))
            close() // the restart clears the task
            assertEquals("es", main(shadowOf(app).nextStartedActivity).resources.configuration.locales[0].language)
        } finally {
            com.dravofen.qr.barcodescanner.barcodereader.AppDelegate.appHelper?.prefs?.edit()?.clear()?.commit()
            java.util.Locale.setDefault(default)
        }
    }

    /**
     * Reminders: MainActivity sets the alarm; its broadcast posts the next message, whose tap, with MainActivity open,
     * brings that MainActivity forward (the intent's flags, as Android delivers them to it) on the tab it names (14: create).
     */
    @Test
    fun reminderAlarmPostsNotificationOpeningItsTab() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        main(Intent(app, MainActivity::class.java))
        PrefsStore.getInstance(app).putInt("messageIndex", 14)
        val alarms = shadowOf(app.getSystemService(android.app.AlarmManager::class.java))
        alarms.peekNextScheduledAlarm()!!.operation!!.send()
        idle()
        val manager = app.getSystemService(android.app.NotificationManager::class.java)
        val posted = shadowOf(manager).allNotifications.first { !it.isGroupSummary }
        posted.contentIntent.send()
        Robolectric.buildActivity(NotiRedirectActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val forward = shadowOf(app).nextStartedActivity
        val flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        assertEquals(flags, forward.flags and flags)
        opened!!.newIntent(forward)
        assertEquals(1, opened!!.get().binding!!.viewPager.currentItem)
    }

    /** Push: a message naming tab 3 posts a notification whose tap opens MainActivity on the designs tab. */
    @Test
    fun pushIndexOpensItsTab() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupService(FcmFireBaseMessagingService::class.java).onMessageReceived(
            RemoteMessage.Builder("app@fcm").setMessageId("m1")
                .addData("title", "New designs").addData("body", "Try them").addData("notification_index", "3").build()
        )
        val posted = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.single()
        assertEquals("New designs", shadowOf(posted).contentTitle)
        posted.contentIntent.send()
        val tapped = shadowOf(app).nextStartedActivity
        assertEquals(NotiRedirectActivity::class.java.name, tapped.component?.className)
        Robolectric.buildActivity(NotiRedirectActivity::class.java, tapped).setup()
        assertEquals(3, main(shadowOf(app).nextStartedActivity).binding!!.viewPager.currentItem)
    }

    /** Two pushes naming different tabs: a tap on the older notification still opens its own tab. */
    @Test
    fun anOlderPushOpensItsOwnTab() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.setupService(FcmFireBaseMessagingService::class.java)
        for ((id, tab) in listOf("m1" to "3", "m2" to "1")) service.onMessageReceived(
            RemoteMessage.Builder("app@fcm").setMessageId(id).addData("title", "Tab $tab").addData("notification_index", tab).build()
        )
        val manager = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        manager.allNotifications.single { shadowOf(it).contentTitle == "Tab 3" }.contentIntent.send()
        Robolectric.buildActivity(NotiRedirectActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        assertEquals(3, main(shadowOf(app).nextStartedActivity).binding!!.viewPager.currentItem)
    }

    /** Settings, the dialog the first commit names "do you like app": its words say that its button deletes all history, which it does. */
    @Test
    fun deleteAllDialogSaysItDeletes() {
        val main = main(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        val dao = ScanDatabase.getInstance(main).scanDao()
        dao.insertScanData(ScanDataEntity("a", "TEXT", null, "1", "d", "a", "s", null, 0, null, null))
        main.binding!!.bottomNavigation.selectedItemId = R.id.menu_settings
        idle()
        main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single().binding!!.row2.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val words = AppStart.texts(dialog.window!!.decorView)
        assertEquals(words.toString(), 3, words.count { it.contains("delete", ignoreCase = true) })
        dialog.findViewById<android.view.View>(R.id.tvButton).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(null, dao.findScanByCode("a"))
    }

    /** Exit: the first back press on the scanner tab asks for a rating instead of leaving; its answer leaves the app. */
    @Test
    fun backOnTheScannerShowsTheExitDialog() {
        val main = main(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        main.onBackPressed()
        assertFalse(main.isFinishing)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<android.view.View>(R.id.shell_rating_back).performClick()
        idle()
        assertTrue(main.isFinishing)
    }

    /** Rate app: the settings row asks for a rating; under four stars opens the feedback form, four or more the store page, which ends the exit prompt. */
    @Test
    fun rateAppOpensFeedbackOrStore() {
        val app = RuntimeEnvironment.getApplication()
        val main = main(Intent(app, MainActivity::class.java))
        main.binding!!.bottomNavigation.selectedItemId = R.id.menu_settings
        idle()
        val settings = main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        fun rate(stars: Float): Intent {
            settings.binding!!.row5.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<android.widget.RatingBar>(R.id.shell_rating_stars).rating = stars
            dialog.findViewById<android.view.View>(R.id.shell_rating_submit).performClick()
            return shadowOf(app).nextStartedActivity
        }
        assertEquals(com.dravofen.qr.barcodescanner.barcodereader.activities.FeedbackActivity::class.java.name, rate(2f).component?.className)
        assertFalse(PrefsStore.getInstance(app).getBoolean("noShowExitDialog_new"))
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", rate(5f).dataString)
        assertTrue(PrefsStore.getInstance(app).getBoolean("noShowExitDialog_new"))
    }
}
