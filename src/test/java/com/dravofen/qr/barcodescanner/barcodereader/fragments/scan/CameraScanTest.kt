package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

import android.Manifest
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.media.AudioManager
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.actions.ScanState
import app.scan.history.HistoryViewModel
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.google.firebase.FirebaseApp
import com.talnevia.elysiumsdk.apis.TalneviaApiSettings
import com.google.firebase.FirebaseOptions
import com.google.zxing.BarcodeFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import talnevia.server.TalneviaApiServer

/**
 * The scan tab in a plain host (MainActivity cannot start yet): a camera frame goes through the
 * scan handler the fragment registers on its camera source. Its own sandbox (as the paywall test's):
 * the scan's analytics fix the Talnevia client on a local server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.talnevia.elysiumsdk.apis"])
class CameraScanTest {
    private val app = RuntimeEnvironment.getApplication()
    private val url = System.getProperty(TalneviaApiSettings.PROPERTY)
    private val server = TalneviaApiServer().also { System.setProperty(TalneviaApiSettings.PROPERTY, it.url) }

    @Before fun device() {
        // Firebase finds its components in its AARs' manifests; the test names the ones the scanner uses.
        shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
            name = "com.google.firebase.components.ComponentDiscoveryService"; packageName = app.packageName
            metaData = Bundle().apply { listOf("remoteconfig.RemoteConfigRegistrar", "installations.FirebaseInstallationsRegistrar", "abt.component.AbtRegistrar")
                .forEach { putString("com.google.firebase.components:com.google.firebase.$it", "com.google.firebase.components.ComponentRegistrar") } }
        })
        FirebaseApp.getApps(app).forEach { it.delete() }
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:0:android:0").setProjectId("p").setApiKey("k").build())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The phone is on silent: the beep's MediaPlayer would need the JVM to open java.io to Robolectric.
        app.getSystemService(AudioManager::class.java).ringerMode = AudioManager.RINGER_MODE_SILENT
    }

    @After fun close() {
        ScanDatabase.instance?.close()
        ScanDatabase.instance = null
        ScanState.currentItem = null
        FirebaseApp.getApps(app).forEach { it.delete() } // its components stay out of later tests
        server.close()
        if (url == null) System.clearProperty(TalneviaApiSettings.PROPERTY) else System.setProperty(TalneviaApiSettings.PROPERTY, url)
    }

    private fun idle(until: () -> Boolean = { false }) {
        repeat(100) { if (until()) return; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Opens the scan tab and shows [frame] to its camera. */
    private fun scan(frame: Bitmap): Pair<FragmentActivity, MainQrScannerFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MainQrScannerFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle { fragment.cameraSource?.isRunning == true }
        idle()
        fragment.cameraSource!!.feedFrame(frame)
        idle { ScanState.currentItem != null }
        idle()
        return host to fragment
    }

    @Test fun qrCodeBeforeTheCameraBecomesTheResult() {
        val (host, _) = scan(ScanImages.page(300, 300, ScanImages.Code("https://example.com/menu", BarcodeFormat.QR_CODE, 50, 50, 200, 200)))
        assertEquals("https://example.com/menu", ScanState.currentItem!!.scannedCode)
        assertEquals("URI", ScanState.currentItem!!.scannedType)
        val shown = ViewModelProvider(host).get(HistoryViewModel::class.java).selection.value as ScanResult
        assertEquals("https://example.com/menu", shown.rotation.payload.text())
    }

    @Test fun batchModeStoresEachCodeOnceAndCountsThem() {
        PrefsStore.getInstance(app).putBoolean("batch_scanning", true)
        PrefsStore.getInstance(app).putBoolean("saveHistory", true) // MainActivity's first-run default
        val (_, fragment) = scan(ScanImages.several())
        fragment.cameraSource!!.feedFrame(ScanImages.several()) // the same codes again
        idle()
        val dao = ScanDatabase.getInstance(app).getScanDao()
        for (code in listOf("https://example.com/menu", "WIFI:S:Home;T:WPA;P:secret;;", "5901234123457"))
            assertEquals(code, dao.findScanByCode(code)!!.scannedCode)
        assertEquals("3", fragment.view!!.findViewById<TextView>(R.id.quaternaryLabel).text.toString())
    }
}
