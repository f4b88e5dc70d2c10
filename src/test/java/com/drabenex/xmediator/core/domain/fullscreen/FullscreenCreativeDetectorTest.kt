package com.drabenex.xmediator.core.domain.fullscreen

import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.awaitOnMain
import com.drabenex.xmediator.core.startedAgainst
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * With the detector's toggles on, a shown fullscreen ad's creative is read from the web view of the
 * activity it shows in once the page has loaded (the line it logs with the ad's network and instance
 * stays in the logger's cache: nothing in the build starts the SDK's logging yet).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.fullscreen"]) // an SDK sandbox of its own
class FullscreenCreativeDetectorTest {
    private val controller = Robolectric.buildActivity(Activity::class.java).setup()
    private val activity: Activity = controller.get()

    @Test
    fun theShownAdsCreativeIsReadFromItsActivitysWebView() {
        val markup = "<html><body><a href=\"https://example.com/\">Play now</a></body></html>"
        val backend = StandInBackend().tell(StandInBackend.Network("creative", StandInNetwork::class.java.name, mapOf("markup" to markup)))
        backend.toggles += listOf("fullscreenCreativeDetector", "fullscreenCreativeDetectorWebView")
        startedAgainst(backend, activity) {
            var loaded = false
            XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { loaded = true }
            })
            XMediatorAds.interstitial.load("placement")
            awaitOnMain { loaded.takeIf { it } }
            XMediatorAds.interstitial.show("placement", activity)
            // The ad's screen resumes; its web view is asked for the page's markup (no JavaScript
            // engine here: the test answers as the page would).
            controller.pause().resume()
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            val webView = (0 until content.childCount).map(content::getChildAt).filterIsInstance<WebView>().single()
            val answer = awaitOnMain { shadowOf(webView).lastEvaluatedJavascriptCallback }
            assertEquals("document.documentElement.outerHTML", shadowOf(webView).lastEvaluatedJavascript)
            answer.onReceiveValue(JSONObject.quote(markup))
        }
    }
}
