/*
 * Turns on capping with one rule that caps the level_end ad space after at least one native
 * impression within 3600 seconds. It then loads and shows a native ad under the app ad space
 * result and clicks its headline. The backend's recorded /xmediator/events requests are flattened
 * into items and searched by their batch's sdkType, once for impression and once for click.
 * Capping is checked before and after through the interstitial API: false before any impression,
 * then awaited until true, although the rule's matcher counts native impressions.
 */
package com.drabenex.xmediator.core.domain.native_

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.startup.InitializationProvider
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.awaitOnMain
import com.drabenex.xmediator.core.startedAgainst
import com.weldedor.android.xmediator.core.api.NativeAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A shown native ad's impression and a click on it go to the backend's events through its
 * AdNotifier, and the impression counts for a capping rule on native impressions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.native_.NativeAd"]) // an SDK sandbox of its own
class NativeImpressionEventTest {
    private val activity: Activity = Robolectric.setupContentProvider(InitializationProvider::class.java)
        .let { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test
    fun theImpressionAndAClickAreSentAndTheImpressionIsCounted() {
        val backend = StandInBackend().tell(StandInBackend.Network(
            "nat", "com.drabenex.xmediator.mediation.applovin.XMediatorMaxPostbidMediationNetwork",
            mapOf("sdk_key" to "applovin-key", "mediation_name" to "XMediator", "adunit_id" to "max-postbid-1"),
        ))
        backend.toggles.add("isCappingEnabled")
        backend.cappingInterval = 1
        // One condition: the impressions metric over seconds with a period of 3600, matching
        // native ads only, compared with ge against 1.0, so a single native impression within the
        // hour meets it.
        val afterANative = mapOf(
            "type" to "default", "operator" to "ge", "value" to 1.0,
            "metric" to mapOf(
                "name" to "impressions", "timespan" to mapOf("name" to "seconds", "period" to 3600),
                "matcher" to mapOf("adTypes" to listOf("native")),
            ),
        )
        // The rule targets the level_end ad space, which the interstitial API is asked about
        // below.
        backend.cappingRules += mapOf("id" to "after_native", "target" to mapOf("adSpaces" to listOf("level_end")), "conditions" to listOf(afterANative))
        startedAgainst(backend, activity) {
            var loaded = false
            var impression: ImpressionData? = null
            XMediatorAds.native.addListener(object : NativeAds.Listener {
                override fun onImpression(placementId: String, impressionData: ImpressionData) { impression = impressionData }
                override fun onLoaded(placementId: String, loadResult: LoadResult) { loaded = true }
                override fun onFailedToShow(placementId: String, showError: ShowError) = Unit
                override fun onShowed(placementId: String) = Unit
            })
            // Checked first, so the final true can only come from the impression shown below.
            assertFalse(XMediatorAds.interstitial.isAdSpaceCapped("level_end"))
            // This slot is never added to the activity's views; the headline is later looked up
            // inside it.
            val slot = FrameLayout(activity)
            XMediatorAds.native.load("nat")
            awaitOnMain { loaded.takeIf { it } }
            // The fourth argument is the app's ad space, which must appear in the sent impression
            // as app_ad_space.
            XMediatorAds.native.show(slot, "nat", NativeRenderConfiguration().apply { layout = R.layout.native_ad_layout_mm }, "result")
            awaitOnMain { impression }
            // Waits until the rendered layout holds its headline view, then clicks it so that a
            // click event is produced.
            awaitOnMain { slot.findViewById<TextView>(R.id.ad_headline) }.performClick()
            // Flattens the items of every recorded events request and waits for the first whose
            // batch sdkType equals type, so it works whether impression and click went in one
            // request or in several.
            fun sent(type: String) = awaitOnMain {
                backend.requests.filter { it.first == "/xmediator/events" }
                    .flatMap { (_, body) -> body.getAsJsonArray("items").map { it.asJsonObject } }
                    .firstOrNull { it.getAsJsonObject("batch").get("sdkType").asString == type }
            }
            val sentImpression = sent("impression")
            assertEquals("native", sentImpression.getAsJsonObject("event").get("adType").asString)
            // Searched in the whole JSON text, so the test does not depend on where app_ad_space
            // sits inside the item.
            assertTrue(sentImpression.toString().contains("\"app_ad_space\":\"result\""))
            assertEquals("native", sent("click").getAsJsonObject("event").get("adType").asString)
            // Awaited rather than asserted at once, so the impression can be counted some time
            // after its callback.
            awaitOnMain { XMediatorAds.interstitial.isAdSpaceCapped("level_end").takeIf { it } }
        }
    }
}
