package com.dravofen.qr.barcodescanner.barcodereader.create

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateAllQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateQrCodeUrlFragment
import create.CreateFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The create tab in a plain host, since MainActivity cannot start yet (scanner page, billing). */
@RunWith(RobolectricTestRunner::class)
class CreateQrTest {
    @After
    fun close() {
        ScanDatabase.instance?.close()
        ScanDatabase.instance = null
    }

    private fun idle() = repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

    /** Grid → URL form → style screen → save: the view screen shows the QR and history holds it. */
    @Test
    fun urlPickedInTheGridIsStyledSavedAndShown() {
        val app = RuntimeEnvironment.getApplication()
        com.hm.admanagerx.AdsManagerX.init(app) // as the splash does
        PrefsStore.getInstance(app).putBoolean2("saveHistory", true) // MainActivity's first-run default
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val grid = CreateFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, grid).commitNow()
        val list = grid.binding!!.includedBinding as RecyclerView
        list.measure(1080, 4000); list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(grid.typeDataList.indexOfFirst { it.detailType == "URL" })!!.itemView.performClick()

        val form = Robolectric.buildActivity(CreateAllQrActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        (form.getFragment() as CreateQrCodeUrlFragment).binding!!.urlInput.setText("example.com/a")
        form.header!!.actionView.performClick()

        val style = Robolectric.buildActivity(QrStyleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        style.binding!!.btnSave.performClick()
        idle()

        val view = Robolectric.buildActivity(ViewQrActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("http://example.com/a", QrDecode.text(view.bitmap!!))
        assertEquals("http://example.com/a", ScanDatabase.getInstance(app).scanDataDao().findGenerateByCode("http://example.com/a").scannedCode)
    }
}
