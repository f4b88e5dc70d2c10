package com.dravofen.qr.barcodescanner.barcodereader.create

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import app.qr.listeners.TypeListFragment
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.AppStart
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.Create2DAndBarcodeFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateAllQrActivity
import com.hm.admanagerx.AdsManagerX
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The create tab as MainActivity shows it after a first run (as MainTabsTest starts it). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.main.handlers"])
class CreateFromMainTest {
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

    private val app = RuntimeEnvironment.getApplication()
    private var opened: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    @After
    fun close() {
        opened?.pause()?.stop()?.destroy()
        ScanDatabase.instance?.close()
        ScanDatabase.instance = null
    }

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

    /** MainActivity on the tab of [item], the screens it started before dropped. */
    private fun tab(item: Int): MainActivity {
        PrefsStore.instance = null
        PrefsStore.getInstance(app).putInt("dl_language", 0)
        AppStart.systemStart(app)
        AdsManagerX.init(app)
        opened = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        return opened!!.get().also {
            idle()
            it.binding!!.bottomNavigation.selectedItemId = item
            idle()
            while (shadowOf(app).nextStartedActivity != null) Unit
        }
    }

    /** The next screen started, once the IO save that starts it is done. */
    private fun started(): Intent {
        var next: Intent? = null
        repeat(100) { if (next == null) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); next = shadowOf(app).nextStartedActivity } }
        return next!!
    }

    /** Create tab: the barcode section's EAN-13 and Code 128 tiles make barcodes that decode to what was typed. */
    @Test
    fun barcodesMadeFromTheGridDecode() {
        val grid = tab(R.id.menu_create_qr).supportFragmentManager.fragments.filterIsInstance<TypeListFragment>().single()
        for ((type, value) in listOf("EAN_13" to "5012345678900", "CODE_128" to "Card-42")) {
            grid.adapter!!.clickListener(grid.typeDataList.first { it.detailType == type }) // the tile's tap
            val form = Robolectric.buildActivity(CreateAllQrActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            ((form.getFragment() as Create2DAndBarcodeFragment).binding!!.inputField as EditText).setText(value)
            form.header!!.actionView.performClick()
            assertEquals(value, QrDecode.text(Robolectric.buildActivity(ViewQrActivity::class.java, started()).setup().get().bitmap!!))
        }
    }
}
