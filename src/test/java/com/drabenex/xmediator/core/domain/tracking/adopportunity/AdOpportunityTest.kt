/*
 * Reports two ad opportunities for level_end, one with format Interstitial and one with carousel,
 * then loads and shows an interstitial there. Once any recorded /xmediator/events item is an
 * impression, all items sent so far are collected. Exactly one of them must be an ad_opportunity:
 * named interstitial in lower case, with placementName level_end.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity

import android.app.Activity
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.awaitOnMain
import com.drabenex.xmediator.core.startedAgainst
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An ad opportunity the app reports goes to the backend with the ads' events; one of an unknown format is dropped. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.tracking.adopportunity"]) // an SDK sandbox of its own
class AdOpportunityTest {
    @Test
    fun anAdOpportunityIsSentWithTheEvents() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val backend = StandInBackend().tell(StandInBackend.Network("filling", StandInNetwork::class.java.name))
        startedAgainst(backend, activity) {
            val loaded = mutableListOf<String>()
            XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { loaded += placementId }
            })
            // The format is given capitalised; the sent event's name is expected in lower case.
            XMediatorAds.eventTracker.track(AdOpportunityEvent("level_end", "Interstitial"))
            // An unknown format; the final assertion expects no event from it.
            XMediatorAds.eventTracker.track(AdOpportunityEvent("level_end", "carousel"))
            XMediatorAds.interstitial.load("level_end")
            awaitOnMain { loaded.takeIf { "level_end" in it } }
            // The impression sends the queued events at once, the opportunity among them.
            XMediatorAds.interstitial.show("level_end", activity)
            // Waits until some events request carries an impression item, then takes every item
            // sent so far, the opportunities included.
            val items = awaitOnMain {
                backend.requests.filter { it.first == "/xmediator/events" }.flatMap { (_, body) -> body.getAsJsonArray("items").map { it.asJsonObject } }
                    .takeIf { sent -> sent.any { it.getAsJsonObject("batch").get("sdkType").asString == "impression" } }
            }
            val opportunities = items.filter { it.getAsJsonObject("batch").get("sdkType").asString == "ad_opportunity" }.map { it.getAsJsonObject("event") }
            // A single pair shows both that Interstitial was sent lower-cased and that carousel
            // was dropped.
            assertEquals(listOf("interstitial" to "level_end"), opportunities.map { it.get("name").asString to it.get("placementName").asString })
        }
    }
}
