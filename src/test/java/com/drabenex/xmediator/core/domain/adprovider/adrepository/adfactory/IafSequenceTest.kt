package com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory

import android.app.Activity
import android.view.ViewGroup
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InitSettings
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * With the init answer's IAF rule for interstitials (two of them, worth [ratio] times the best one),
 * a show plays two ads filled ahead one after the other as one ad (IAFFullscreenLoadable): the app
 * hears one show and, after the second ad, one dismiss; a rule worth too little shows one ad.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory"]) // an SDK sandbox of its own
class IafSequenceTest {
    @Test
    fun aRuleWorthItsRatioPlaysTwoAdsAsOne() {
        val heard = mutableListOf<String>()
        assertEquals(listOf("loaded", "showed", "tap", "tap", "dismissed", "impressions 2"), shownAds(ratio = 1.5, heard = heard))
        // The app hears the impression and click of each ad, the later one's too.
        assertEquals(listOf("impression", "clicked", "impression", "clicked"), heard)
    }
}

/** With the backend's background toggle, the sequence's ads play over a blank activity that closes with the sequence. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.adprovider.adrepository.utils"]) // an SDK sandbox of its own
class IafBackgroundTest {
    @Test
    fun theSequencePlaysOverABlankActivityThatClosesWithIt() {
        assertEquals(listOf("loaded", "background", "showed", "tap", "tap", "dismissed", "background closed", "impressions 2"), shownAds(ratio = 1.5, background = true))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.adprovider.adrepository.entities"]) // an SDK sandbox of its own
class IafRefusedRuleTest {
    @Test
    fun aRuleWorthTooLittleShowsOneAd() {
        assertEquals(listOf("loaded", "showed", "tap", "dismissed", "impressions 1"), shownAds(ratio = 2.5))
    }
}

/** Shows placement "first" with two interstitials kept and an IAF rule of [ratio]; the app's events and the taps that closed the ads. */
private fun shownAds(ratio: Double, background: Boolean = false, heard: MutableList<String> = mutableListOf()): List<String> {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val backend = StandInBackend().tell(StandInBackend.Network("Filling", StandInNetwork::class.java.name, mapOf("ecpm" to 2)))
    backend.toggles += "isIAFV2Enabled"
    if (background) backend.toggles += "isIafV2BackgroundEnabled"
    backend.adRepository = mapOf(
        "placements" to listOf(mapOf("cacheType" to "itt", "eager" to listOf("first", "second"), "minCache" to 2, "maxCache" to 2)),
        "iaf" to mapOf("interstitial" to listOf(mapOf("sequence" to listOf("itt", "itt"), "minValueRatio" to ratio))),
    )
    val events = mutableListOf<String>()
    startedAgainst(backend, activity, InitSettings(verbose = true)) {
        fun waterfalls() = backend.requests.count { it.first == "/xmediator/waterfall" }
        XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded" }
            override fun onShowed(placementId: String) { events += "showed" }
            override fun onDismissed(placementId: String) { events += "dismissed" }
            override fun onClicked(placementId: String) { heard += "clicked" }
            override fun onImpression(placementId: String, impressionData: ImpressionData) { heard += "impression" }
        })
        awaitOnMain { waterfalls().takeIf { it == 2 } }
        XMediatorAds.interstitial.load("first")
        awaitOnMain { events.takeIf { "loaded" in it } }
        // The sequence's second ad is filled ahead: the cache's verbose log tells when it holds both.
        awaitOnMain { ShadowLog.getLogs().find { "(cache): added" in it.msg && "2 kept" in it.msg } }
        XMediatorAds.interstitial.show("first", activity)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val blank = if (!background) null else {
            val intent = awaitOnMain { shadowOf(activity).nextStartedActivity }
            events += "background"
            Robolectric.buildActivity(IAFBackgroundActivity::class.java, intent).setup().get()
        }
        // Each tap closes the ad on screen; the sequence's next ad, if any, takes its place.
        while ("dismissed" !in events) {
            awaitOnMain { content.getChildAt(0) }.performClick()
            events += "tap"
            awaitOnMain { events.takeIf { "dismissed" in it || content.childCount > 0 } }
        }
        if (blank != null) events += awaitOnMain { "background closed".takeIf { blank.isFinishing } }
        // Each ad's impression goes to the backend (a later ad's through its FullscreenAdNotifier), and the ads taken are filled again.
        fun impressions() = backend.requests.filter { it.first == "/xmediator/events" }
            .flatMap { (_, body) -> body.getAsJsonArray("items").map { it.asJsonObject.getAsJsonObject("batch").get("sdkType").asString } }
            .count { it == "impression" }
        events += "impressions " + awaitOnMain { impressions().takeIf { it >= events.count { e -> e == "tap" } } }
        awaitOnMain { waterfalls().takeIf { it >= 3 } }
    }
    return events
}
