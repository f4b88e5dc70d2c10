/*
 * The tests run in name order and rely on it. The lazily built backend in the companion object is
 * shared by the whole class. The first test sets the backend URL property and initializes the SDK
 * that the later tests load through. Each later test creates an ad object for its own placement
 * and attaches an Events recorder as its listener. It then loads and waits with awaitOnMain,
 * imported as await, for the callback. Fullscreen formats are then shown and closed before their
 * impression is checked.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.utils.XMediatorToggles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.time.Duration
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.drabenex.xmediator.core.awaitOnMain as await

/**
 * The SDK against the stand-in backend, which names three networks: one whose class is not in the
 * app, one that does not fill and one that fills. The first test initializes the SDK; the others
 * load and show each fullscreen format through the waterfall.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class XMediatorSdkTest {
    companion object {
        /**
         * Built once on first use, so requests logged by earlier tests stay in its list. The
         * toggles reach the SDK through the init answer; the first test checks that capping became
         * enabled.
         */
        val backend by lazy {
            StandInBackend().apply {
                toggles.add("isCappingEnabled")
                toggles.add("liveTestingEnabled")
                val standIn = StandInNetwork::class.java.name
                tell(StandInBackend.Network("missing", "com.example.NoSuchNetwork"))
                tell(StandInBackend.Network("empty", standIn, mapOf("fill" to false)))
                tell(StandInBackend.Network("filling", standIn, mapOf("ecpm" to 2.0)))
                // "silent" never fills and carries a timeout of 200, which the slow-placement test
                // runs past.
                tell(StandInBackend.Network("silent", standIn, mapOf("fill" to "never", "timeout" to 200)))
                // Only these two placements get a set network list. The other placements are
                // expected, by assertLoadedAndShown, to try missing, empty and then filling.
                placements["nofill"] = listOf("missing", "empty")
                placements["slow"] = listOf("silent", "filling")
            }
        }
    }

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Records what the ad objects report. */
    private class Events : Interstitial.Listener, Rewarded.Listener, AppOpen.Listener {
        var loaded: LoadResult? = null
        var failed: Pair<LoadError, LoadResult?>? = null
        val shown = mutableListOf<String>()
        var impression: ImpressionData? = null
        var showError: ShowError? = null
        override fun onLoaded(loadResult: LoadResult) { loaded = loadResult }
        override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) { failed = loadError to loadResult }
        override fun onShowed(placementId: String) { shown += "showed" }
        override fun onClicked(placementId: String) { shown += "clicked" }
        override fun onDismissed(placementId: String) { shown += "dismissed" }
        override fun onEarnedReward(placementId: String) { shown += "reward" }
        override fun onFailedToShow(placementId: String, showError: ShowError) { this.showError = showError }
        override fun onImpression(placementId: String, impressionData: ImpressionData) { impression = impressionData }
    }

    /**
     * Closes the shown ad by clicking the last child of the content view, where the ad's view is
     * expected to sit; the tests then expect clicked and dismissed.
     */
    private fun showAndClose(show: () -> Unit) {
        show()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        content.getChildAt(content.childCount - 1).performClick()
    }

    /**
     * Waits only for the load; the impression is read without waiting, so this must be called
     * after the show has run.
     */
    private fun assertLoadedAndShown(events: Events, format: String) {
        val loaded = await { events.loaded }
        assertEquals("filling", loaded.networkName)
        // The missing network and the one that did not fill were tried first.
        assertEquals(listOf("missing", "empty", "filling"), loaded.instances)
        val impression = events.impression!!
        assertEquals(format, impression.adFormat)
        assertEquals("filling", impression.adNetwork)
        // Revenue per impression is the eCPM divided by 1000: the filling network's 2.0 gives 2.0
        // / 1000 = 0.002.
        assertEquals(0.002, impression.revenue!!, 1e-9)
    }

    @Test
    fun a_initializesAgainstTheBackendAndReportsEachNamedNetwork() {
        // Set here and never cleared, so every later test talks to the same backend.
        System.setProperty(XMediatorSdk.BACKEND_PROPERTY, backend.url)
        // A key the backend refuses: the request fails and the SDK stays uninitialized.
        var failed: InitResult? = null
        XMediatorSdk.initialize(activity, "", InitSettings(), { failed = it })
        assertEquals(InitResult.Error.RequestFailed, await { failed })
        assertFalse(XMediatorSdk.isInitialized())

        var result: InitResult? = null
        var mediation: MediationResult? = null
        val settings = InitSettings(consentInformation = ConsentInformation(hasUserConsent = true))
        // The second callback receives the start result of each network the backend named.
        XMediatorSdk.initialize(activity, "app-key", settings, { result = it }, { mediation = it })

        assertTrue(await { result } is InitResult.Success<*>)
        assertTrue(XMediatorSdk.isInitialized())
        assertTrue(XMediatorToggles.isCappingEnabled())
        // Each request is a pair of path and JSON body; the last init request is the one that
        // carried the accepted key.
        val sent = backend.requests.last { it.first == "/xmediator/init" }.second
        assertEquals("app-key", sent.get("appKey").asString)
        assertTrue(sent.get("hasUserConsent").asBoolean)
        // A network whose class is not in the app fails alone; the others start.
        val networks = await { mediation }.networks
        assertEquals(listOf("missing", "empty", "filling", "silent"), networks.map { it.name })
        // The first entry is "missing", whose adapter class cannot be found.
        assertEquals("InvalidClassname", (networks[0] as NetworkInitResult.Failure).error.message)
        assertTrue(networks.drop(1).all { it is NetworkInitResult.Success })
    }

    @Test
    fun b_interstitialLoadsThroughTheWaterfallAndShows() {
        val events = Events()
        val interstitial = Interstitial.create("itt").also { it.listener = events }
        // A show before any load is reported through onFailedToShow as NotRequested.
        interstitial.show(activity)
        assertEquals(ShowError.NotRequested, events.showError)
        interstitial.load()
        await { events.loaded }
        assertTrue(interstitial.isReady())
        showAndClose { interstitial.show(activity) }
        assertLoadedAndShown(events, "interstitial")
        // The waterfall request carries the consent the app gave.
        val consent = backend.requests.last { it.first == "/xmediator/waterfall" }.second.getAsJsonObject("consent")
        assertTrue(consent.get("has_user_consent").asBoolean)
        assertEquals(listOf("showed", "clicked", "dismissed"), events.shown)
        // isReady turns false again once the loaded ad has been shown.
        assertFalse(interstitial.isReady())
    }

    @Test
    fun c_rewardedShowsAndGivesTheReward() {
        val events = Events()
        // Rewarded takes its listener through setListener rather than through a property.
        val rewarded = Rewarded.create("rew").also { it.setListener(events) }
        rewarded.load()
        await { events.loaded }
        showAndClose { rewarded.show(activity) }
        assertLoadedAndShown(events, "rewarded")
        // The reward is reported after the click and before the dismissal.
        assertEquals(listOf("showed", "clicked", "reward", "dismissed"), events.shown)
    }

    @Test
    fun d_appOpenShows() {
        val events = Events()
        val appOpen = AppOpen.create("apo").also { it.listener = events }
        appOpen.load()
        await { events.loaded }
        showAndClose { appOpen.show(activity) }
        assertLoadedAndShown(events, "app_open")
    }

    @Test
    fun e_bannerLoadsThroughTheWaterfallAndCountsTheImpressionWhenPlaced() {
        val events = Events()
        val banner = Banner.create("ban", Banner.Size.Phone)
        banner.listener = object : Banner.Listener {
            override fun onLoaded(loadResult: LoadResult) = events.onLoaded(loadResult)
            override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) = events.onFailedToLoad(loadError, loadResult)
            override fun onImpression(placementId: String, impressionData: ImpressionData) = events.onImpression(placementId, impressionData)
        }
        // The process lifecycle is moved to resumed before the load, because it does not follow
        // this test's activity.
        com.drabenex.xmediator.core.appInFront()
        banner.load()
        await { events.loaded }
        // Loading alone reports no impression while the banner view is not yet placed.
        assertEquals(null, events.impression)
        activity.findViewById<ViewGroup>(android.R.id.content).addView(banner.view)
        // The impression counts once the view has been viewable for a second.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertLoadedAndShown(events, "banner")
        // The loaded ad's view becomes the banner view's only child.
        assertEquals(1, banner.view.childCount)
    }

    @Test
    fun f_whenNoNetworkFillsTheLoadFailsWithNoFill() {
        val events = Events()
        // "nofill" lists only missing and empty, so no network in its waterfall fills.
        Interstitial.create("nofill").also { it.listener = events }.load()
        val (error, result) = await { events.failed }
        assertEquals(LoadError.NoFill, error)
        // Even the failed load reports which instances were tried.
        assertEquals(listOf("missing", "empty"), result!!.instances)
    }

    @Test
    fun g_aNetworkThatDoesNotAnswerWithinItsTimeoutMovesTheWaterfallOn() {
        val events = Events()
        Interstitial.create("slow").also { it.listener = events }.load()
        // The main looper's clock runs only when told to: 100 ms a round.
        val loaded = await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); events.loaded }
        // silent was tried first; once its timeout ran out, the waterfall went on to filling.
        assertEquals(listOf("silent", "filling"), loaded.instances)
    }

    @Test
    fun h_whenTheBackendCannotAnswerTheLastWaterfallRuns() {
        val events = Events()
        val interstitial = Interstitial.create("cached").also { it.listener = events }
        backend.unavailable += "cached"
        // There is no earlier waterfall to fall back on yet, so this first load fails with
        // RequestFailed.
        interstitial.load()
        assertTrue(await { events.failed }.first is LoadError.RequestFailed)
        backend.unavailable -= "cached"
        // With the backend answering again, this load succeeds and its waterfall is kept.
        interstitial.load()
        await { events.loaded }
        // Cleared so that the next await waits for a new load instead of returning the old result.
        events.loaded = null
        backend.unavailable += "cached"
        interstitial.load()
        // The backend fails again, yet the load fills from the last waterfall it received.
        assertEquals("filling", await { events.loaded }.networkName)
    }
}
