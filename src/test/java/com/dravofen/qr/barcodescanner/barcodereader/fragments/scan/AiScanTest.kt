/*
 * Runs one long scenario on MainActivity against local servers. An HTTP server serves two small
 * HTML pages, and a summary server and an ad backend are plugged in through system properties. The
 * test drives the scan tab with clicks and fed camera frames, and await advances the main looper
 * while background work finishes. The steps depend on their order: the rewarded ad unlocks the AI
 * window, a typed link and a camera link each open the result screen flagged as an AI search, and
 * a batch code then shows in the tab's own result.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

import android.Manifest
import android.content.Intent
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.scan.history.HistoryFragment
import app.ui2.PrefsStore
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.dravofen.qr.barcodescanner.barcodereader.AppStart
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.AiScanFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ScannerResultFragment
import com.dravofen.qr.barcodescanner.barcodereader.utils.RewardedAdManager
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.utility.XMediatorInitializer
import com.google.zxing.BarcodeFormat
import com.sun.net.httpserver.HttpServer
import com.talnevia.elysiumsdk.apis.TalneviaApiSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import talnevia.server.TalneviaApiServer
import java.net.InetSocketAddress
import java.time.Duration

/**
 * AI scan from the scan tab of MainActivity: a free user unlocks it with the rewarded ad (stand-in network through
 * the app's ad manager), and the next code's result screen (a typed code, then one before the camera) shows the
 * summary the replacement Talnevia server makes of the linked page. Its own sandbox: the SDK singletons are fixed on this test's servers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.talnevia.elysiumsdk.apis", "com.drabenex.xmediator.core.api", "app.main.handlers"])
class AiScanTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Summary server whose url the test puts into the system property its client reads.
     */
    private val talnevia = TalneviaApiServer()
    /**
     * Ad backend told about one network entry, named standin, with its adapter class given by
     * name.
     */
    private val backend = StandInBackend().tell(StandInBackend.Network("standin", StandInNetwork::class.java.name))
    /**
     * Loopback server on port 0, so the system picks a free port. Links are built later from
     * page.address.port.
     */
    private val page = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/menu") { ex ->
            val html = "<html><head><title>Cafe Menu</title></head><body><h1>Today</h1>" +
                "<p>Fresh soup is served until noon. Coffee costs two euros. Cake is sold out.</p></body></html>"
            // The length header uses the string's length, which equals the byte count only because
            // the page is ASCII.
            ex.sendResponseHeaders(200, html.length.toLong()); ex.responseBody.use { it.write(html.toByteArray()) }
        }
        createContext("/soup") { ex ->
            val html = "<html><head><title>Soup of the Day</title></head><body><p>Tomato soup is hot. Bread comes with it.</p></body></html>"
            ex.sendResponseHeaders(200, html.length.toLong()); ex.responseBody.use { it.write(html.toByteArray()) }
        }
        start()
    }
    /**
     * Captures both properties' earlier values before the test sets them, so close can restore or
     * clear each one.
     */
    private val saved = listOf(TalneviaApiSettings.PROPERTY, XMediatorSdk.BACKEND_PROPERTY).associateWith { System.getProperty(it) }

    @After fun close() {
        // Stops all three servers; stop(0) ends the HTTP server without waiting on open exchanges.
        talnevia.close(); backend.close(); page.stop(0)
        saved.forEach { (k, v) -> if (v == null) System.clearProperty(k) else System.setProperty(k, v) }
    }

    /**
     * Polls until the condition holds. Each round sleeps 20 ms of real time and runs 50 ms of the
     * main looper's clock, so background threads and posted UI work both advance. After 30
     * seconds, check throws with the awaited step in its message.
     */
    private fun await(what: String, until: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!until()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test fun rewardedAdUnlocksTheAiSummaryOfTheNextCode() {
        val net = app.getSystemService(ConnectivityManager::class.java) // the phone is online
        // Gives the active network the internet capability, so the app sees the device as online.
        shadowOf(net).setNetworkCapabilities(net.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        System.setProperty(TalneviaApiSettings.PROPERTY, talnevia.url)
        System.setProperty(XMediatorSdk.BACKEND_PROPERTY, backend.url)
        // Drops the cached preferences singleton so getInstance below builds a fresh one for this
        // app.
        PrefsStore.instance = null
        PrefsStore.getInstance(app).putInt("dl_language", 0)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        app.getSystemService(AudioManager::class.java).ringerMode = AudioManager.RINGER_MODE_SILENT // a camera scan does not beep
        AppStart.systemStart(app)
        AdsManagerX.init(app)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        XMediatorInitializer.initialize(main) // as the splash does
        // Initialisation finishes in the background. The test waits for this flag before the ad
        // steps that follow.
        await("the ad SDK") { XMediatorInitializer.isXMediatorInitialized }
        // single fails if the activity holds no scan fragment or more than one.
        val scanner = main.supportFragmentManager.fragments.filterIsInstance<MainQrScannerFragment>().single()
        await("the camera") { scanner.cameraSource?.isRunning == true }

        // This icon's click opens the fragment tagged AiScanFragment, as the following wait shows.
        scanner.requireView().findViewById<View>(R.id.torchIcon).performClick()
        await("the AI scan screen") { main.supportFragmentManager.findFragmentByTag("AiScanFragment")?.view != null }
        val ai = main.supportFragmentManager.findFragmentByTag("AiScanFragment") as AiScanFragment
        // Waits for the rewarded ad so the icon's click has an ad to show.
        await("the rewarded ad") { AdsManagerX.isRewardedAdLoaded(AdConfigManager.REWARDED_AD) }
        ai.binding.icon.performClick()
        // Depth-first search of the view tree for a TextView reading exactly Ad. It returns the
        // first one found, or null.
        fun ad(v: View): View? = if (v is TextView && v.text.toString() == "Ad") v else // the stand-in network's ad
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { ad(g.getChildAt(it)) } }
        await("the ad on screen") { ad(main.window.decorView) != null }
        // After this click the test expects the AI screen to close and the AI reward window to be
        // unlocked.
        ad(main.window.decorView)!!.performClick()
        await("the AI scan screen to close") { main.supportFragmentManager.findFragmentByTag("AiScanFragment") == null }
        assertTrue(RewardedAdManager.isUnlocked(app, RewardedAdManager.RewardWindow.AI)) // unpaid: the ad opened it

        // The next code, typed in the scan tab's code dialog, opens the result screen as an AI scan.
        val link = "http://127.0.0.1:${page.address.port}/menu"
        // Opens the code dialog; the tv_clear_main click below submits the typed link.
        scanner.requireView().findViewById<View>(R.id.rightButtonBar).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.tvMainEditText).setText(link)
        dialog.findViewById<View>(R.id.tv_clear_main).performClick()
        // nextStartedActivity removes one intent per call, so the sequence drains started intents
        // until it reaches the result screen's.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == ScannerResultActivity::class.java.name }
        // With the window unlocked, the code's result must be flagged as an AI search through the
        // isAisearch extra.
        assertEquals(true, started.getBooleanExtra("isAisearch", false))
        val result = Robolectric.buildActivity(ScannerResultActivity::class.java, started).setup().get()
        await("the summary") { result.mBinding.subtitle.text.startsWith("Cafe Menu") }
        // The expected summary keeps the title, the heading and the first two of the paragraph's
        // three sentences.
        assertEquals("Cafe Menu: Today Fresh soup is served until noon. Coffee costs two euros.", result.mBinding.subtitle.text.toString())
        // overlaps must report no views drawn over one another.
        assertEquals(emptyList<String>(), AppStart.overlaps(result.window.decorView)) // the summary lies apart from the rest

        // Back from it, the AI screen closes at once while the reward's window is open, and the next code before the
        // camera opens the result screen as an AI scan, with the summary of that code's page.
        val camera = scanner.cameraSource
        // Pausing and resuming the activity restarts the camera, which gives it a new source
        // object.
        controller.pause().resume()
        // The reference check makes the wait see the restarted source, not the old one still
        // marked running.
        await("the camera again") { scanner.cameraSource !== camera && scanner.cameraSource?.isRunning == true }
        scanner.requireView().findViewById<View>(R.id.torchIcon).performClick()
        // Runs the click's posted work before the wait.
        shadowOf(Looper.getMainLooper()).idle()
        await("the AI scan screen to close again") { main.supportFragmentManager.findFragmentByTag("AiScanFragment") == null }
        val soup = "http://127.0.0.1:${page.address.port}/soup"
        scanner.cameraSource!!.feedFrame(ScanImages.page(300, 300, ScanImages.Code(soup, BarcodeFormat.QR_CODE, 20, 50, 260, 200)))
        // Assigned inside the wait's lambda, so it is declared outside as a nullable var.
        var shown: Intent? = null
        await("the camera code's result screen") {
            // An interstitial may cover the screen after a camera scan, and clicking its ad view
            // lets the flow go on.
            ad(main.window.decorView)?.performClick() // the result interstitial, if one shows
            // Drains the started intents on each round and keeps the result screen's one, if any.
            shown = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == ScannerResultActivity::class.java.name }
            shown != null
        }
        assertEquals(true, shown!!.getBooleanExtra("isAisearch", false))
        val camResult = Robolectric.buildActivity(ScannerResultActivity::class.java, shown).setup().get()
        await("the camera code's summary") { camResult.mBinding.subtitle.text.startsWith("Soup of the Day") }
        // This page has no heading, so the expected summary is the title followed by both
        // sentences of the paragraph.
        assertEquals("Soup of the Day: Tomato soup is hot. Bread comes with it.", camResult.mBinding.subtitle.text.toString())

        // That AI scan is handed on once: back in the tab, a code taken in batch mode and opened from the batch list
        // shows in the tab's own result, not in the AI result screen again.
        controller.pause().resume()
        // Only isRunning is checked here, unlike the earlier wait for a new source object.
        await("the camera in batch mode") { scanner.cameraSource?.isRunning == true }
        scanner.requireView().findViewById<View>(R.id.batchIconLayout).performClick() // the batch mode icon
        val batched = "batch code"
        scanner.cameraSource!!.feedFrame(ScanImages.page(300, 300, ScanImages.Code(batched, BarcodeFormat.QR_CODE, 20, 50, 260, 200)))
        // The counter panel is shown once a batch code has been taken.
        await("the batch counter") { scanner.requireView().findViewById<View>(R.id.topPanel).isShown }
        scanner.requireView().findViewById<View>(R.id.topPanel).performClick()
        // Returns the first child of the first RecyclerView found depth-first, which is the batch
        // list's first card.
        fun card(v: View): View? = if (v is RecyclerView) v.getChildAt(0) else
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { card(g.getChildAt(it)) } }
        await("the batch list") { main.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().firstOrNull()?.view?.let(::card) != null }
        card(main.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().first().requireView())!!.performClick()
        // Clicks through any ad while waiting for the code to appear in the tab's result fragment.
        await("the batch code's result in the tab") {
            ad(main.window.decorView)?.performClick()
            ScannerResultFragment.binding?.resultText?.text?.toString() == batched
        }
        // No started intent may target the result screen, so the AI flag was used by only one
        // code.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == ScannerResultActivity::class.java.name })
    }
}
