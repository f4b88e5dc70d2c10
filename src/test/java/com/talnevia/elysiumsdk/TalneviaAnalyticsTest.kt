/*
 * Checks the SDK's network calls against a local TalneviaApiServer that records what it receives.
 * The companion starts one server for the whole class and puts its URL in the system property
 * named by TalneviaApiSettings.PROPERTY before any test runs, and each test then calls
 * IntegrationSDK or TalneviaEventTracker and reads the server's records. Pulse events arrive off
 * the test thread, so awaitPulse polls for them by event name. The server lives across tests, so
 * each test asserts on an event name that only it sends.
 */
package com.talnevia.elysiumsdk

import com.talnevia.elysiumsdk.apis.TalneviaApiSettings
import app.premium.AppLifecycleTracker
import com.talnevia.elysiumsdk.tracker.AdImpressionEventParams
import com.talnevia.elysiumsdk.tracker.AdImpressionEventParams.AdFormat
import com.talnevia.elysiumsdk.tracker.PaywallViewEventParams
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import talnevia.server.TalneviaApiServer

@RunWith(RobolectricTestRunner::class)
class TalneviaAnalyticsTest {

    /**
     * One server per class; it must be up, and its URL set, before any test makes an SDK call.
     */
    companion object {
        lateinit var server: TalneviaApiServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = TalneviaApiServer()
            System.setProperty(TalneviaApiSettings.PROPERTY, server.url)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * Polls every 50 ms for up to 30 s, then returns what was recorded, possibly an empty list, so
     * the caller's single() fails if nothing came.
     */
    private fun awaitPulse(event: String): List<TalneviaApiServer.Received> {
        val end = System.currentTimeMillis() + 30_000
        while (server.pulseEvents(event).isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
        return server.pulseEvents(event)
    }

    /** The splash's start-up calls: the remote config for this package, then the user sync. */
    @Test
    fun configAndUserSyncComeFromTheApiServer() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        IntegrationSDK.initTalneviaApi(app.packageName)
        assertEquals(app.packageName, IntegrationSDK.getBundleId())
        assertEquals("android", IntegrationSDK.getOs())
        // True means the server took the user sync; exactly one sync must be recorded, carrying
        // the package as its app id.
        assertEquals(true, IntegrationSDK.postUserSync(app, app.packageName))
        val sync = server.userSyncs.single()
        assertEquals(app.packageName, sync.appId)
        // The user id sent must be the same one setUserIdCrashlytics returns for the app.
        assertEquals(IntegrationSDK.setUserIdCrashlytics(app), sync.body.get("user_id").asString)
    }

    /** A paywall view reaches the pulse endpoint with its parameters and the app's user id. */
    @Test
    fun paywallViewEventReachesThePulseEndpoint() {
        val app = RuntimeEnvironment.getApplication()
        TalneviaEventTracker.trackPaywallView(
            PaywallViewEventParams(
                PaywallViewEventParams.PaywallPlacement.ONBOARDING_END, "variation_onboarding", true,
                "4.99", "USD", PaywallViewEventParams.PaywallType.HARD, "premium_weekly", "weekly"
            ),
            app
        )
        val pulse = awaitPulse("paywall_view").single()
        assertEquals(app.packageName, pulse.appId)
        assertEquals(IntegrationSDK.setUserIdCrashlytics(app), pulse.body.get("user_id").asString)
        val params = pulse.body.getAsJsonObject("params")
        // Enum parameters go out lowercase: ONBOARDING_END as onboarding_end and HARD as hard.
        assertEquals("onboarding_end", params.get("placement").asString)
        assertEquals("hard", params.get("paywall_type").asString)
        assertEquals("premium_weekly", params.get("product_id").asString)
    }

    /** The ad impressions of a session go out as one ad_impression_sessions event when the app stops. */
    @Test
    fun adSessionTotalsAreSentWhenTheAppStops() {
        val app = RuntimeEnvironment.getApplication() as com.dravofen.qr.barcodescanner.barcodereader.AppDelegate
        // The tracker is driven by calling onStart and onStop directly with the process owner,
        // which marks the session's start and end.
        val lifecycle = AppLifecycleTracker(app)
        val owner = androidx.lifecycle.ProcessLifecycleOwner.get()
        lifecycle.onStart(owner)
        // Two impressions, one interstitial and one banner, worth 0.25 and 0.5, so the session
        // totals expected are 2, 1, 1 and 0.75.
        TalneviaEventTracker.trackAdImpression(AdImpressionEventParams("splash", AdFormat.INTERSTITIAL, "inter_unit", "network", 0.25, "xmediator"), app)
        TalneviaEventTracker.trackAdImpression(AdImpressionEventParams("main", AdFormat.BANNER, "banner_unit", "network", 0.5, "xmediator"), app)
        lifecycle.onStop(owner)
        val params = awaitPulse("ad_impression_sessions").single().body.getAsJsonObject("params")
        assertEquals(2, params.get("impressions_count").asInt)
        assertEquals(1, params.get("interstitial_count").asInt)
        assertEquals(1, params.get("banner_count").asInt)
        // 0.25 plus 0.5 is compared within 1e-6, since the sum is a floating-point value.
        assertEquals(0.75, params.get("ad_revenue_eur_session").asDouble, 1e-6)
        // A second stop with no new impressions; after the short wait still only one session event
        // has arrived.
        lifecycle.onStop(owner)
        Thread.sleep(300)
        assertEquals(1, server.pulseEvents("ad_impression_sessions").size)
    }

    /** The API server refuses a pulse without the Aether headers, and the call reports false. */
    @Test
    fun pulseWithoutAppIdIsRefused() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // An empty app id makes the pulse call report false.
        assertEquals(false, IntegrationSDK.postEventPulse(app, "", "paywall_view"))
        // No recorded pulse has an empty app id, so the refused request left nothing among the
        // pulses.
        assertFalse(server.pulses.any { it.appId.isEmpty() })
    }
}
