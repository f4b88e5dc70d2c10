package com.dravofen.qr.barcodescanner.barcodereader

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.database.ScanDataEntity
import app.listeners.SettingsFragment
import app.qr.listeners.TypeListFragment
import app.ui2.NotificationHelper
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.activities.FeedbackActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateAllQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.MainQrScannerFragment
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.GsonBuilder
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.hm.admanagerx.AdsManagerX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Every control on the jobs' screens shows its placeholder shape and the word of what its code does. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.main.handlers"])
class ControlWordsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) }

    private fun hints(v: View): List<String> = when (v) {
        is TextInputLayout -> listOf(v.hint.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { hints(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun assertShows(words: List<String>, v: View) =
        AppStart.texts(v).let { assertTrue("$words not all in $it", it.containsAll(words)) }

    @Test
    @Config(qualifiers = "h800dp") // the history tab's two rows in sight
    fun controlsShowTheirShapesAndWords() {
        PrefsStore.instance = null
        PrefsStore.getInstance(app).putInt("dl_language", 0)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        AppStart.systemStart(app)
        AdsManagerX.init(app)
        for ((code, type, format) in listOf(Triple("4006381333931", "PRODUCT", BarcodeFormat.EAN_13), Triple("https://example.org", "URI", BarcodeFormat.QR_CODE)))
            ScanDatabase.getInstance(app).getScanDao().insertScanData(ScanDataEntity(code, type, null, "14 Nov, 10:00", "14-11-2023",
                GsonBuilder().serializeNulls().create().toJson(Result(code, null, null, format)), "2023-11-14", null, 0, null, null))
        val opened = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = opened.get().also { idle() }
        // Every tab shows its icon and its word, not only the checked one.
        val nav = main.binding!!.bottomNavigation
        assertTrue((0 until nav.menu.size()).all { nav.menu.getItem(it).icon != null })
        assertShows(listOf("Scan", "Create", "History", "Business card", "Settings"), nav)
        // Scan tab: the top row's buttons and the camera flip say what they do; zoom -/+ show their shapes; the AI screen's unlock says so.
        val scanner = main.supportFragmentManager.fragments.first { it is MainQrScannerFragment }.requireView()
        assertShows(listOf("PRO", "Camera", "Torch", "Gallery", "AI scan", "Flip camera"), scanner)
        assertNotNull(scanner.findViewById<ImageView>(R.id.shareIcon).drawable)
        scanner.findViewById<View>(R.id.torchIcon).performClick(); idle()
        assertShows(listOf("Unlock AI scan"), main.supportFragmentManager.findFragmentByTag("AiScanFragment")!!.requireView())
        main.onBackPressed(); idle()
        // Create tab: the grid's sections and tiles read as words.
        nav.selectedItemId = R.id.menu_create_qr; idle()
        val grid = main.supportFragmentManager.fragments.filterIsInstance<TypeListFragment>().single().typeDataList.map { it.itemTxt }
        assertTrue(grid.toString(), grid.containsAll(listOf("QR codes", "My QR", "Apps", "Barcodes", "Data Matrix", "PDF 417", "EAN 13", "UPC A", "Codabar")))
        // History tab: the header's menu and tap counter and the filter icon say what they run; an EAN-13 row names its
        // product and a QR row its content's type (the format names their holders compare); the banner slot says Advertisement.
        nav.selectedItemId = R.id.menu_history; idle()
        assertShows(listOf("History", "Export / import", "Installation ID", "PRO", "Filter", "Product", "URL", "Advertisement"), main.binding!!.root)
        main.findViewById<ImageView>(R.id.fav_img).let { assertTrue(it.background != null && it.contentDescription == "Favorite") } // a row's heart, its word beneath
        // The filter sheet's close control says Close, and its tap closes the sheet.
        main.findViewById<View>(R.id.history_filter).performClick(); idle()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<ImageView>(R.id.iv_close_bottom_sheet).let { assertEquals("Close", it.contentDescription); it.performClick() }
        assertTrue(!sheet.isShowing)
        // Settings tab: each switch and row names its job; a dialog's close button shows and says so.
        nav.selectedItemId = R.id.menu_settings; idle()
        val settings = main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        assertShows(listOf("Batch scan", "Scan sound", "Save history", "Select language", "Search via", "Feedback", "Share app"), settings.requireView())
        settings.binding!!.row9.performClick(); idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog.findViewById<ImageView>(R.id.iv_close).drawable)
        assertShows(listOf("Close", "Google"), dialog.window!!.decorView)
        dialog.dismiss()
        opened.pause().stop().destroy()

        // Create forms: each field says what it holds and the create button says "Create".
        for (type in listOf("SMS", "TEL", "CALENDAR", "My QR", "Instagram", "Youtube", "Whatsapp", "Viber", "Paypal", "Bitcoin", "ADDRESSBOOK", "WIFI")) {
            val form = Robolectric.buildActivity(CreateAllQrActivity::class.java, Intent(app, CreateAllQrActivity::class.java).putExtra("filter_type", type)).setup().get()
            assertShows(listOf("Create"), form.window.decorView)
            if (type == "SMS") assertEquals(listOf("Phone number", "Name", "Message"), hints(form.window.decorView))
        }
        // Feedback: the close button and the add-screenshot tile say what they are.
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        assertShows(listOf("Close", "Feedback", "Add screenshot"), feedback.window.decorView)
    }

    /**
     * Every reminder's tap action carries its own index, so each says, under the app's name, that its tap opens the app;
     * the tab it names is the one MainActivity opens for its own index.
     */
    @Test
    fun remindersClaimOnlyWhatTheirTapDoes() {
        PrefsStore.instance = null
        PrefsStore.getInstance(app).putInt("dl_language", 0)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppStart.systemStart(app)
        AdsManagerX.init(app)
        val opened = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
        val manager = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        val posted = NotificationHelper.messageIds.indices.map { index ->
            NotificationHelper.showNotification(app, index, 0, null)
            val extras = manager.getNotification(NotificationHelper.notificationId).extras
            opened.newIntent(Intent(app, MainActivity::class.java).putExtra("notification_index", index)); idle()
            val main = opened.get().binding!!
            val text = extras.getCharSequence("android.text").toString()
            assertEquals(app.getString(R.string.app_name), extras.getCharSequence("android.title").toString())
            assertTrue(text, text.startsWith("Tap to open the app. ") && text.endsWith(" the ${main.bottomNavigation.menu.getItem(main.viewPager.currentItem).title} tab."))
            manager.getNotification(NotificationHelper.notificationId).contentIntent
        }
        // The first reminder, for the Scan tab, still taps with its own index after the later ones are posted.
        assertEquals(0, shadowOf(posted.first()).savedIntent.getIntExtra("notification_index", -1))
        opened.pause().stop().destroy()
    }
}
