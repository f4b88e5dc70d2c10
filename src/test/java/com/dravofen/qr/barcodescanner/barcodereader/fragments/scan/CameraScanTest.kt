package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

import android.Manifest
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.SeekBar
import java.time.Duration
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaPlayer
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
        // The phone is on silent, so scans do not beep unless a test turns the ringer on.
        app.getSystemService(AudioManager::class.java).ringerMode = AudioManager.RINGER_MODE_SILENT
    }

    @After fun close() {
        ScanDatabase.instance?.close()
        ScanDatabase.instance = null
        ScanState.currentItem = null
        PrefsStore.instance = null // the modes and camera chosen stay in this test
        FirebaseApp.getApps(app).forEach { it.delete() } // its components stay out of later tests
        server.close()
        if (url == null) System.clearProperty(TalneviaApiSettings.PROPERTY) else System.setProperty(TalneviaApiSettings.PROPERTY, url)
    }

    private fun idle(until: () -> Boolean = { false }) {
        repeat(100) { if (until()) return; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Opens the scan tab. */
    private fun open(): Pair<FragmentActivity, MainQrScannerFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MainQrScannerFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle { fragment.cameraSource?.isRunning == true }
        idle()
        return host to fragment
    }

    /** Opens the scan tab and shows [frame] to its camera. */
    private fun scan(frame: Bitmap): Pair<FragmentActivity, MainQrScannerFragment> {
        val (host, fragment) = open()
        fragment.cameraSource!!.feedFrame(frame)
        idle { ScanState.currentItem != null }
        idle()
        return host to fragment
    }

    @Test fun qrCodeBeforeTheCameraBecomesTheResult() {
        val (host, _) = scan(qr("https://example.com/menu"))
        assertEquals("https://example.com/menu", ScanState.currentItem!!.scannedCode)
        assertEquals("URI", ScanState.currentItem!!.scannedType)
        val shown = ViewModelProvider(host).get(HistoryViewModel::class.java).selection.value as ScanResult
        assertEquals("https://example.com/menu", shown.rotation.payload.text())
    }

    /**
     * The camera options: the torch button lights the flash, the zoom bar zooms, the switch button turns to the
     * front camera, and the barcode-only tab passes a QR code by and takes a barcode (and vibrates).
     */
    @Test fun cameraOptionsSteerTheDeviceAndTheDecoding() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val cameras = app.getSystemService(CameraManager::class.java)
        listOf("0" to CameraCharacteristics.LENS_FACING_BACK, "1" to CameraCharacteristics.LENS_FACING_FRONT).forEach { (id, facing) ->
            shadowOf(cameras).addCamera(id, ShadowCameraCharacteristics.newCameraCharacteristics().also { shadowOf(it).set(CameraCharacteristics.LENS_FACING, facing) })
        }
        PrefsStore.getInstance(app).putBoolean("vibration", true)
        val (_, fragment) = open()
        val view = fragment.requireView()
        val camera = fragment.cameraSource!!.camera!!
        camera.parameters.apply { set("flash-mode", "off"); set("flash-mode-values", "off,torch"); set("zoom-supported", "true"); set("max-zoom", "30") }

        view.findViewById<View>(R.id.backIcon).performClick()
        assertEquals("torch", camera.parameters.flashMode)
        view.findViewById<SeekBar>(R.id.progressBar).progress = 50
        assertEquals(15, camera.parameters.zoom)
        view.findViewById<View>(R.id.galleryIcon).performClick()
        idle { ShadowCamera.getLastOpenedCameraId() == 1 }
        assertEquals(1, PrefsStore.getInstance(app).getInt("dl_camera_type"))
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        tap(view, view.findViewById(R.id.statusText)) // the barcode tab: barcode only
        fragment.cameraSource!!.feedFrame(qr("https://example.com/menu"))
        idle()
        assertEquals(null, ScanState.currentItem)
        fragment.cameraSource!!.feedFrame(ScanImages.page(400, 200, ScanImages.Code("5901234123457", BarcodeFormat.EAN_13, 50, 40, 300, 120)))
        idle { ScanState.currentItem != null }
        assertEquals("5901234123457", ScanState.currentItem!!.scannedCode)
        assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
        tap(view, view.findViewById<ViewGroup>(R.id.scanBar).getChildAt(1)) // the QR tab's word
        assertTrue(PrefsStore.getInstance(app).getBoolean("qr_only_scanning"))
    }

    /** A finger's tap where [v] shows inside [root]: a view of no size, or one under another, gets none. */
    private fun tap(root: View, v: View) {
        val (at, from) = IntArray(2).also { v.getLocationInWindow(it) } to IntArray(2).also { root.getLocationInWindow(it) }
        val x = at[0] - from[0] + v.width / 2f
        val y = at[1] - from[1] + v.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle() // the click is posted
    }

    /**
     * Manual mode: a frame with two codes stays frozen with both marked; close returns to the live camera, and on the
     * next frozen frame a tap on one of the codes picks it.
     */
    @Test fun manualModePicksTheTappedCodeOnTheFrozenFrame() {
        PrefsStore.getInstance(app).putBoolean("manualTutorial", true) // seen once before
        val (_, fragment) = open()
        val view = fragment.requireView()
        view.findViewById<View>(R.id.manualIconLayout).performClick()
        assertEquals(R.drawable.oval_bg_qr_mode, shadowOf(view.findViewById<View>(R.id.rightButtonBar).background).createdFromResId) // its icon is marked
        val (w, h) = view.findViewById<View>(R.id.finderFrame).let { it.width to it.height }
        val twoCodes = ScanImages.page(w, h,
            ScanImages.Code("https://example.com/a", BarcodeFormat.QR_CODE, 10, 40, 140, 140),
            ScanImages.Code("https://example.com/b", BarcodeFormat.QR_CODE, w - 150, 40, 140, 140))
        fragment.cameraSource!!.feedFrame(twoCodes)
        val frozen = view.findViewById<ImageView>(R.id.manualResultImage)
        idle { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); frozen.visibility == View.VISIBLE }
        assertEquals(null, ScanState.currentItem)
        val close = view.findViewById<ImageView>(R.id.manualCloseButton) // it shows its word, clear of the PRO button
        val (closeAt, proAt) = listOf<View>(close, view.findViewById(R.id.actionButton)).map { Rect().also { r -> it.getGlobalVisibleRect(r) } }
        assertTrue(close.drawable != null && !Rect.intersects(closeAt, proAt))
        close.performClick() // close: back to the live camera
        idle { fragment.cameraSource?.isRunning == true }
        assertEquals(View.GONE, frozen.visibility)
        fragment.cameraSource!!.feedFrame(twoCodes)
        idle { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); frozen.visibility == View.VISIBLE }
        frozen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w - 80f, 110f, 0))
        assertEquals("https://example.com/b", ScanState.currentItem!!.scannedCode)
    }

    /** The settings' scan sound: with the ringer on, a scan beeps only while the switch is on. */
    @Test fun scanSoundSettingPlaysTheBeep() {
        app.getSystemService(AudioManager::class.java).ringerMode = AudioManager.RINGER_MODE_NORMAL
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        try {
            for (sound in listOf(false, true)) {
                PrefsStore.getInstance(app).putBoolean("sound", sound)
                players.clear(); ScanState.currentItem = null
                scan(qr("https://example.com/$sound"))
                assertEquals(sound, players.any { it.state == ShadowMediaPlayer.State.STARTED })
            }
        } finally { ShadowMediaPlayer.resetStaticState() }
    }

    private fun qr(text: String) = ScanImages.page(300, 300, ScanImages.Code(text, BarcodeFormat.QR_CODE, 50, 50, 200, 200))

    @Test fun batchModeStoresEachCodeOnceAndCountsThem() {
        PrefsStore.getInstance(app).putBoolean("batch_scanning", true)
        PrefsStore.getInstance(app).putBoolean("saveHistory", true) // MainActivity's first-run default
        val codes = listOf("https://example.com/menu", "WIFI:S:Home;T:WPA;P:secret;;")
        val (_, fragment) = scan(qr(codes[0]))
        for (frame in listOf(qr(codes[1]), qr(codes[0]))) { fragment.cameraSource!!.feedFrame(frame); idle() } // the first again
        val dao = ScanDatabase.getInstance(app).getScanDao()
        for (code in codes) assertEquals(code, dao.findScanByCode(code)!!.scannedCode)
        assertEquals("2", fragment.view!!.findViewById<TextView>(R.id.quaternaryLabel).text.toString())
    }
}
