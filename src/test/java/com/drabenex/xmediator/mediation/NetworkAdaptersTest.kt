package com.drabenex.xmediator.mediation

import android.app.Activity
import android.os.Looper
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.AppOpen
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.api.Rewarded
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.drabenex.xmediator.core.infrastructure.repositories.AdapterRepository
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.drabenex.xmediator.mediation.applovin.XMediatorMaxPostbidMediationNetwork
import com.drabenex.xmediator.mediation.facebook.XMediatorFacebookMediationNetwork
import com.drabenex.xmediator.mediation.inmobi.XMediatorInmobiMediationNetwork
import com.drabenex.xmediator.mediation.moloco.XMediatorMolocoMediationNetwork
import com.drabenex.xmediator.mediation.ogury.XMediatorOguryMediationNetwork
import com.drabenex.xmediator.mediation.pangle.XMediatorPangleMediationNetwork
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SRender
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackBannerBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackInterstitialBidderAdapter
import com.drabenex.xmediator.mediation.unity.XMediatorUnityMediationNetwork
import com.weldedor.android.xmediator.core.api.NativeAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import io.bidmachine.banner.BannerRequest
import io.bidmachine.interstitial.InterstitialRequest
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.drabenex.xmediator.core.awaitOnMain as await

/**
 * Each network adapter as the core uses it: the backend names the network by its class name, the
 * SDK initializes it, and a placement that only it serves loads and shows an ad from the network's
 * stand-in SDK, while the app's listener receives the callbacks.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkAdaptersTest {
    /**
     * The backend lives in the companion, so one instance serves every test of the class while
     * each test restarts the SDK against it.
     */
    companion object {
        /**
         * Each entry gives a placement/network name, the adapter class the SDK instantiates, and
         * the parameters that adapter reads; "bid_slots" maps a slot key to the bids that the
         * client-bidding adapters answer with.
         */
        private val named = listOf(
            StandInBackend.Network("facebook", XMediatorFacebookMediationNetwork::class.java.name, mapOf("placement_id" to "fb-1", "placement_ids" to "fb-1")),
            StandInBackend.Network("inmobi", XMediatorInmobiMediationNetwork::class.java.name, mapOf("account_id" to "account-1", "placement_id" to "1001")),
            StandInBackend.Network("unity", XMediatorUnityMediationNetwork::class.java.name, mapOf("game_id" to "game-1", "placement_id" to "unity-1")),
            StandInBackend.Network("ogury", XMediatorOguryMediationNetwork::class.java.name, mapOf("asset_key" to "asset-1", "adunit_id" to "ogury-1")),
            StandInBackend.Network(
                "moloco", XMediatorMolocoMediationNetwork::class.java.name,
                mapOf("app_key" to "moloco-key", "bid_mediation_name" to "XMediator", "bid_mediation_version" to "1", "ad_unit_id" to "moloco-1", "payload" to "bid-1"),
            ),
            StandInBackend.Network("yandex", "com.drabenex.xmediator.mediation.yandex.XMediatorYandexMediationNetwork", mapOf("ad_unit_id" to "yandex-1")),
            StandInBackend.Network("vungle", "com.drabenex.xmediator.mediation.vungle.XMediatorVungleMediationNetwork", mapOf("app_id" to "vungle-app", "placement_id" to "vungle-1")),
            StandInBackend.Network("tappx", "com.drabenex.xmediator.mediation.tappx.XMediatorTappxMediationNetwork", mapOf("app_key" to "tappx-key")),
            StandInBackend.Network(
                "chartboost", "com.drabenex.xmediator.mediation.chartboost.XMediatorChartboostMediationNetwork",
                mapOf("app_id" to "cb-app", "app_signature" to "cb-signature", "ad_location" to "Default"),
            ),
            StandInBackend.Network("pangle", "com.drabenex.xmediator.mediation.pangle.XMediatorPangleMediationNetwork", mapOf("app_id" to "pangle-app", "placement_id" to "pangle-1")),
            StandInBackend.Network(
                "pangle_c2s", "com.drabenex.xmediator.mediation.pangle.XMediatorPangleC2SNetwork",
                mapOf("app_id" to "pangle-app", "mode" to "client_bidding", "bid_slots" to mapOf("pangle_c2s" to listOf(mapOf("bidID" to "c2s", "extraInfo" to "pangle-2")), "c2s_late" to listOf(mapOf("bidID" to "c2s", "extraInfo" to "pangle-3")))),
            ),
            StandInBackend.Network(
                "stack", "com.drabenex.xmediator.mediation.stack.XMediatorStackMediationNetwork",
                mapOf("seller_id" to "stack-seller", "mode" to "client_bidding", "bid_slots" to mapOf("stack" to listOf(mapOf("bidID" to "stack-1")))),
            ),
            StandInBackend.Network("levelplay", "com.drabenex.xmediator.mediation.levelplay.XMediatorLevelPlayMediation", mapOf("app_key" to "lp-key", "adunit_id" to "lp-1")),
            StandInBackend.Network(
                "applovin", "com.drabenex.xmediator.mediation.applovin.XMediatorAppLovinMediationNetwork",
                mapOf("sdk_key" to "applovin-key", "mediation_name" to "XMediator", "zone_id" to "zone-1"),
            ),
            StandInBackend.Network(
                "max", "com.drabenex.xmediator.mediation.applovin.XMediatorMaxMediationNetwork",
                mapOf(
                    "sdk_key" to "applovin-key", "mediation_name" to "XMediator", "mode" to "client_bidding",
                    "bid_slots" to mapOf("max" to listOf(mapOf("bidID" to "max-rewarded"))),
                ),
            ),
            StandInBackend.Network(
                "max_postbid", "com.drabenex.xmediator.mediation.applovin.XMediatorMaxPostbidMediationNetwork",
                mapOf("sdk_key" to "applovin-key", "mediation_name" to "XMediator", "adunit_id" to "max-postbid-1"),
            ),
            StandInBackend.Network("google_ads", "com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdManagerMediationNetwork", mapOf("ad_unit_id" to "/1/google-1")),
            StandInBackend.Network("admob", "com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdsMediationNetwork", mapOf("ad_unit_id" to "admob-1")),
            StandInBackend.Network(
                "admob_bidding", "com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdsMediationNetwork",
                mapOf("ad_unit_id" to "admob-sb", "mode" to "server_bidding"),
            ),
            StandInBackend.Network(
                "google_bidding", "com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdsClientBiddingNetwork",
                mapOf("mode" to "client_bidding", "adapter_admob_bidding_ecpm_recursive" to "true", "bid_slots" to mapOf("google_bidding" to listOf(mapOf("bidID" to "/1/google-bid")))),
            ),
            StandInBackend.Network("mintegral", "com.drabenex.xmediator.mediation.mintegral.XMediatorMintegralMediationNetwork", mapOf("app_id" to "mb-app", "app_key" to "mb-key", "unit_id" to "mb-1")),
            StandInBackend.Network(
                "prebid", "com.drabenex.xmediator.mediation.prebid_mobile.XMediatorPrebidMobileMediationNetwork",
                mapOf("custom_targeting" to mapOf("bid_adm" to "<div>ad</div>")),
            ),
        )
        /**
         * Created lazily on the first start and never closed, so it stays up for every test of the
         * class.
         */
        private val backend by lazy {
            StandInBackend().apply {
                // The placement named after each network lists only that network, so a load of
                // placement "x" can be filled only by network "x".
                named.forEach { tell(it); placements[it.name] = listOf(it.name) }
                // The markup stored under "bid-1" is what prebid_url's bid URL (admUrl("bid-1"))
                // serves, while "gone" has no markup stored.
                markups["bid-1"] = "<div>ad</div>"
                // named.last() is the "prebid" entry, so prebid_url reuses its adapter class, with
                // the markup fetched from a URL rather than given inline.
                tell(StandInBackend.Network("prebid_url", named.last().className, mapOf("custom_targeting" to mapOf("bid_adm_url" to admUrl("bid-1")))))
                placements["prebid_url"] = listOf("prebid_url")
                // Its markup is not in the cache; a load that never heard back would outlast the test's wait.
                tell(StandInBackend.Network("prebid_gone", named.last().className, mapOf("custom_targeting" to mapOf("bid_adm_url" to admUrl("gone")), "timeout" to 60_000)))
                // These extra networks are registered with tell too, so start() expects init
                // results for them as well.
                placements["prebid_gone"] = listOf("prebid_gone")
                // The late bidder comes first and facebook second; with a zero client-bid timeout
                // the bidder is dropped and facebook serves the load.
                placements["c2s_late"] = listOf("pangle_c2s", "facebook")
            }
        }

        /** The SDK is one per process: each test class starts it against its own backend. */
        private fun resetSdk() {
            // Reflection sets the SDK object's private AtomicBoolean flags back to false; without
            // this, initialize would treat the SDK as already started and skip the new backend and
            // application.
            for (name in listOf("initialized", "inProgress")) {
                XMediatorSdk::class.java.getDeclaredField(name).apply { isAccessible = true }
                    .let { (it.get(XMediatorSdk) as AtomicBoolean).set(false) }
            }
            // A network SDK that says it is up is not started again (AdapterLoader): it goes down with the SDK.
            com.chartboost.sdk.Chartboost::class.java.getDeclaredField("isSdkStarted").apply { isAccessible = true }.setBoolean(null, false)
        }

        /**
         * Resetting once more after the class leaves the process-wide SDK unstarted for whichever
         * test class runs next.
         */
        @JvmStatic
        @AfterClass
        fun afterClass() = resetSdk()
    }

    /**
     * Robolectric gives each test its own application, and this activity belongs to it.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * A single recorder implements every full-screen and banner listener, so the same class works
     * for any format; shown keeps show-side callbacks in arrival order so that their sequence can
     * be asserted.
     */
    private class Events : Interstitial.Listener, Rewarded.Listener, Banner.Listener, AppOpen.Listener {
        var loaded: LoadResult? = null
        var failed: LoadError? = null
        val shown = mutableListOf<String>()
        var impression: ImpressionData? = null
        override fun onLoaded(loadResult: LoadResult) { loaded = loadResult }
        // Only failed is set, so a test waiting on loaded sees a failure through the failed check
        // instead of timing out.
        override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) { failed = loadError }
        override fun onShowed(placementId: String) { shown += "showed" }
        override fun onClicked(placementId: String) { shown += "clicked" }
        override fun onDismissed(placementId: String) { shown += "dismissed" }
        override fun onFailedToShow(placementId: String, showError: ShowError) { shown += "failed" }
        override fun onImpression(placementId: String, impressionData: ImpressionData) { impression = impressionData }
        // The reward is recorded in shown, so its position relative to click and dismiss is part
        // of each assertion.
        override fun onEarnedReward(placementId: String) { shown += "reward" }
    }

    /**
     * Every test starts with the SDK initialized against the shared backend; the ironSource test
     * starts it a second time against its own.
     */
    @Before
    fun initialize() = start(backend)

    /**
     * The order matters: flags are cleared, the app is put in front and the backend URL is set
     * before initialize reads them.
     */
    private fun start(backend: StandInBackend) {
        // Each test has its own application, so the SDK starts again with it.
        resetSdk()
        com.drabenex.xmediator.core.appInFront()
        // The property is left set after the test; each start overwrites it with the backend it
        // uses.
        System.setProperty(XMediatorSdk.BACKEND_PROPERTY, backend.url)
        var mediation: MediationResult? = null
        // The mediation callback arrives once every network's init has finished, and the await
        // polls until it has.
        XMediatorSdk.initialize(activity, "app-key", mediationCallback = { mediation = it })
        val results = await { mediation }.networks
        // The result names must match the backend's networks in the same order, so an adapter
        // class the SDK could not instantiate fails here.
        assertEquals(backend.networks.map { it.name }, results.map { it.name })
        // The failure message prints all results, so the network that did not start can be seen.
        assertTrue("$results", results.all { it is NetworkInitResult.Success })
    }

    /**
     * Loads an interstitial (or a [rewarded] ad) of [network]; [show] shows it through the show function it
     * is given and closes it as the network's SDK does. A network that reports no impression of its own
     * ([impression] false) gets none from the core yet, and its close comes once the SDK's wait for it ends.
     */
    private fun loadAndShow(network: String, impression: Boolean = true, rewarded: Boolean = false, show: ((Activity) -> Unit) -> Unit): Events {
        // A fresh recorder for each call, so a second load of the same placement within one test
        // starts with empty lists.
        val events = Events()
        // The load begins here, and the returned function only captures the ad, so showing waits
        // until show decides to call it.
        val showAd: (Activity) -> Unit = if (rewarded) {
            Rewarded.create(network).also { it.setListener(events) }.let { ad -> ad.load(); { ad.show(it) } }
        } else {
            Interstitial.create(network).also { it.listener = events }.let { ad -> ad.load(); { ad.show(it) } }
        }
        // The await gives the LoadResult or throws the load error at once, so a failed load fails
        // the test with its cause instead of a timeout.
        assertEquals(network, await { events.loaded ?: events.failed?.let { throw AssertionError("$it") } }.networkName)
        show(showAd)
        // The impression may arrive after the close, so it is awaited rather than read right away.
        if (impression) assertEquals(network, await { events.impression }.adNetwork)
        // The SDK holds a close without an impression back for a while (EventSync) before it sends it on.
        else await { events.shown.takeIf { "dismissed" in it } }
        // By now the close has come in both branches: after the impression in the first, and by
        // waiting for "dismissed" in the second.
        return events
    }

    /** Shows the ad by [show], then taps the network's ad screen, which closes it. */
    private fun showInNetworksScreen(show: (Activity) -> Unit) {
        // Showing only posts work to the main looper, so idle() runs it and the network's
        // startActivity call is recorded.
        show(activity)
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity takes the intent of the screen the network launched, and
        // intent.component names its activity class.
        val intent = shadowOf(activity.application).nextStartedActivity
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        screen.get().findViewById<android.view.View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0).performClick() }
        // Taking the screen through pause, stop and destroy is what lets the network report the
        // close, and so "dismissed".
        screen.pause().stop().destroy()
    }

    @Test
    fun facebookInterstitialShowsInTheNetworksScreen() {
        // The default impression=true: this network reports an impression of its own, so
        // loadAndShow waits for it.
        val events = loadAndShow("facebook", show = ::showInNetworksScreen)
        assertEquals(listOf("showed", "clicked", "dismissed"), events.shown)
    }

    @Test
    fun unityInterstitialShowsInTheNetworksScreen() {
        // impression=false makes loadAndShow wait for the dismissal instead of an impression.
        val events = loadAndShow("unity", impression = false, show = ::showInNetworksScreen)
        assertEquals(listOf("showed", "clicked", "dismissed"), events.shown)
    }

    @Test
    fun inmobiInterstitialShowsInTheNetworksScreen() {
        // Same flow as facebook: screen launched, ad tapped, screen destroyed.
        val events = loadAndShow("inmobi", show = ::showInNetworksScreen)
        assertEquals(listOf("showed", "clicked", "dismissed"), events.shown)
    }

    @Test
    fun oguryInterstitialShowsInTheNetworksScreen() {
        // Same flow as facebook, for the "ogury" placement.
        val events = loadAndShow("ogury", show = ::showInNetworksScreen)
        assertEquals(listOf("showed", "clicked", "dismissed"), events.shown)
    }

    /** Shows the ad by [show]: the stand-in shows it as a full-screen dialog; a tap on it is a click and closes it. */
    private fun showAsDialog(show: (Activity) -> Unit) {
        show(activity)
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's first content child is the ad view; its click both counts as a click and
        // dismisses the dialog.
        ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0).performClick()
        // Idling again delivers the click and dismiss callbacks, which are posted to the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun molocoInterstitialShowsAsTheNetworksDialog() {
        val events = loadAndShow("moloco", show = ::showAsDialog)
        assertEquals(listOf("showed", "clicked", "dismissed"), events.shown)
    }

    @Test
    fun googleAdManagerInterstitialAndRewardedShowAsTheNetworksDialog() {
        // The interstitial and the rewarded ad both load from the same "google_ads" placement, one
        // after the other.
        assertEquals(listOf("showed", "clicked", "dismissed"), loadAndShow("google_ads", show = ::showAsDialog).shown)
        // In a rewarded dialog the reward comes before the click, because the tap that clicks also
        // closes the dialog.
        assertEquals(listOf("showed", "reward", "clicked", "dismissed"), loadAndShow("google_ads", rewarded = true, show = ::showAsDialog).shown)
    }

    @Test
    fun googleAdMobInterstitialAndRewardedShowAsTheNetworksDialog() {
        // Same two formats as google_ads, from the "admob" placement.
        assertEquals(listOf("showed", "clicked", "dismissed"), loadAndShow("admob", show = ::showAsDialog).shown)
        // Same order as google_ads: showed, reward, clicked, dismissed.
        assertEquals(listOf("showed", "reward", "clicked", "dismissed"), loadAndShow("admob", rewarded = true, show = ::showAsDialog).shown)
    }

    /** AdMob's banner (placed, then tapped), app-open ad (a full-screen dialog) and native ad (rendered into the app's layout, tapped). */
    @Test
    fun googleAdMobBannerAppOpenAndNativeLoadAndShow() {
        // The banner, app-open and native parts each use their own recorder or list, so events
        // from one format do not leak into another.
        val events = Events()
        val banner = Banner.create("admob", Banner.Size.Phone).also { it.listener = events }
        banner.load()
        assertEquals("admob", await { events.loaded ?: events.failed?.let { throw AssertionError("$it") } }.networkName)
        // The banner only starts counting toward its impression once its view is in the activity's
        // layout.
        activity.findViewById<android.view.ViewGroup>(android.R.id.content).addView(banner.view)
        // idleFor advances the main looper's clock by two seconds, long enough for the banner to
        // count as viewed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals("admob", await { events.impression }.adNetwork)
        (((banner.view.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup).getChildAt(0)).performClick()
        // Only "clicked" is recorded: placing the banner produced no show-side callbacks.
        assertEquals(listOf("clicked"), events.shown)

        val appOpen = Events()
        // An app-open ad of the same "admob" placement, with its own recorder.
        val ad = AppOpen.create("admob").also { it.listener = appOpen }
        ad.load()
        assertEquals("admob", await { appOpen.loaded ?: appOpen.failed?.let { throw AssertionError("$it") } }.networkName)
        // ad::show is passed as the show function, so showAsDialog opens and then taps the
        // app-open dialog.
        showAsDialog(ad::show)
        assertEquals(listOf("showed", "clicked", "dismissed"), appOpen.shown)
        // The app-open impression is awaited after the close, since it can arrive after
        // "dismissed".
        assertEquals("admob", await { appOpen.impression }.adNetwork)

        var native: LoadResult? = null
        val nativeEvents = mutableListOf<String>()
        // The native listener is registered on the global XMediatorAds.native API rather than on
        // an ad instance, and records the events in arrival order.
        XMediatorAds.native.addListener(object : NativeAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { native = loadResult }
            override fun onFailedToShow(placementId: String, showError: ShowError) { nativeEvents += "$showError" }
            override fun onImpression(placementId: String, impressionData: ImpressionData) { nativeEvents += "impression" }
            override fun onClicked(placementId: String) { nativeEvents += "clicked" }
            override fun onShowed(placementId: String) { nativeEvents += "showed" }
        })
        // Native loads by placement name, with no ad object being created.
        XMediatorAds.native.load("admob")
        assertEquals("admob", await { native }.networkName)
        val slot = android.widget.FrameLayout(activity)
        activity.findViewById<android.view.ViewGroup>(android.R.id.content).addView(slot)
        // The ad is rendered into slot using the app's native_ad_layout_mm layout.
        XMediatorAds.native.show(slot, "admob", NativeRenderConfiguration().apply { layout = R.layout.native_ad_layout_mm })
        // Waits until the render has filled in the headline view inside slot.
        val title = await { slot.findViewById<android.widget.TextView>(R.id.ad_headline) }
        assertEquals("Ad", title.text.toString())
        title.performClick()
        // Waits for exactly three events, then checks their order: impression, showed, clicked.
        assertEquals(listOf("impression", "showed", "clicked"), await { nativeEvents.takeIf { it.size == 3 } })
    }

    /**
     * AdMob bids on the server: the waterfall request carries the query the SDK generated for the load's format,
     * and the backend's answer (the ad string for that query) loads and shows.
     */
    @Test
    fun googleServerBidWinsWithTheQueryOfTheLoadsFormat() {
        // The ad loads and shows as a dialog, like the other Google placements.
        assertEquals(listOf("showed", "clicked", "dismissed"), loadAndShow("admob_bidding", show = ::showAsDialog).shown)
        // The last waterfall request is the one this load made, and its JSON body has a serverBids
        // entry keyed by the network name.
        val bid = backend.requests.last { it.first == "/xmediator/waterfall" }.second.getAsJsonObject("serverBids").getAsJsonObject("admob_bidding")
        // The "interstitial:" prefix ties the bid query to the format of the load that made it.
        assertTrue(bid.get("buyer_uid").asString.startsWith("interstitial:"))
        // The entry also flags hybrid mode as true.
        assertTrue(bid.get("is_hybrid_mode").asBoolean)
    }

    /** Google bids on the device: each format's load asks it for its slot's bid, priced from the response, and loads the ad that won. */
    @Test
    fun googleClientBiddingBidsLoadAndShowEachFormat() {
        // Interstitial and rewarded go through the same bid slot, "/1/google-bid".
        assertEquals(listOf("showed", "clicked", "dismissed"), loadAndShow("google_bidding", show = ::showAsDialog).shown)
        assertEquals(listOf("showed", "reward", "clicked", "dismissed"), loadAndShow("google_bidding", rewarded = true, show = ::showAsDialog).shown)
        val events = Events()
        val banner = Banner.create("google_bidding", Banner.Size.Phone).also { it.listener = events }
        banner.load()
        // The banner load is the third format bidding through the same network.
        assertEquals("google_bidding", await { events.loaded ?: events.failed?.let { throw AssertionError("$it") } }.networkName)
        activity.findViewById<android.view.ViewGroup>(android.R.id.content).addView(banner.view)
        (((banner.view.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup).getChildAt(0)).performClick()
        // The banner is tapped without being placed or idled, so only the click is checked here.
        assertEquals(listOf("clicked"), events.shown)
    }

    /** The bid's markup is in the custom targeting ("prebid"), or at the URL it names ("prebid_url"). */
    @Test
    fun prebidInterstitialShowsItsBidOnTheRenderScreen() = listOf("prebid", "prebid_url").forEach { network ->
        val events = loadAndShow(network, impression = false) { show ->
            show(activity)
            // Runs the posted show work so the render screen's intent is recorded.
            shadowOf(Looper.getMainLooper()).idle()
            val intent = shadowOf(activity.application).nextStartedActivity
            // The render screen is brought up, and the markup appears in a dialog that
            // showAsDialog then taps.
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            // The empty show function means showAsDialog only finds and taps the latest dialog.
            showAsDialog { }
            // Destroying the render screen makes the close reach the listener.
            screen.pause().stop().destroy()
        }
        // Both the inline-markup and the URL variants must give the same three callbacks.
        assertEquals(listOf("showed", "clicked", "dismissed"), events.shown)
    }

    @Test
    fun prebidBidWhoseMarkupCannotBeFetchedDoesNotFill() {
        // No impression or show here: the only question is how the load ends.
        val events = Events()
        // The load is started but not awaited at this line.
        Interstitial.create("prebid_gone").also { it.listener = events }.load()
        // The reverse of the usual await: a successful load throws, and the expected failure is
        // NoFill, not a timeout or another error.
        assertEquals(LoadError.NoFill, await { events.failed ?: events.loaded?.let { throw AssertionError("$it") } })
    }

    /** Pangle's client-to-server bid loads the ad, and the render adapter shows the ad that won. */
    @Test
    fun pangleC2SRewardedBidShowsInTheNetworksScreen() {
        // The bid slot key "pangle_c2s" matches the placement name, so this load bids through that
        // slot.
        val events = loadAndShow("pangle_c2s", impression = false, rewarded = true, show = ::showInNetworksScreen)
        // In the network's screen the reward comes after the click and before the close.
        assertEquals(listOf("showed", "clicked", "reward", "dismissed"), events.shown)
    }

    /** Stack (BidMachine) bids on the device: the won request loads the rewarded ad, shown on the network's screen. */
    @Test
    fun stackRewardedBidShowsInTheNetworksScreen() {
        // Stack's bid slot "stack-1" serves this rewarded load, which then closes through the
        // network's screen.
        val events = loadAndShow("stack", rewarded = true, show = ::showInNetworksScreen)
        // Same order as Pangle's screen: the reward comes between click and dismiss.
        assertEquals(listOf("showed", "clicked", "reward", "dismissed"), events.shown)
    }

    /** A client bidder that does not bid within the client bid timeout (none here) is left out, and the waterfall goes on. */
    @Test
    fun aClientBidderThatDoesNotBidInTimeIsLeftOut() {
        // The timeout sits in a global AdapterRepository setting, so it is restored in finally to
        // keep later tests on the defaults.
        AdapterRepository.settings = AdapterRepository.Settings(clientBidTimeout = 0)
        try {
            val events = Events()
            Interstitial.create("c2s_late").also { it.listener = events }.load()
            // instances lists only facebook, which shows the bidder was left out and the waterfall
            // still filled.
            assertEquals(listOf("facebook"), await { events.loaded ?: events.failed?.let { throw AssertionError("$it") } }.instances)
        } finally {
            AdapterRepository.settings = AdapterRepository.Settings()
        }
    }

    /** Runs [create] (a network's suspend call) on the main looper and gives what it succeeds with. */
    private fun <T> created(create: suspend () -> Either<AdapterLoadError, T>): T {
        // The callback-free result holder: null until the suspend call has finished.
        var made: Either<AdapterLoadError, T>? = null
        // The Unconfined dispatcher starts create on the current thread and resumes it wherever it
        // is woken, so no test dispatcher is needed.
        CoroutineScope(Dispatchers.Unconfined).launch { made = create() }
        // The cast to Either.Success throws if the network answered with an error, which fails the
        // test.
        return (await { made } as Either.Success).value
    }

    /** Loads [adapter] and gives what [inPlace] reads from it while its load listener hears of the load. */
    private fun whenLoaded(adapter: Loadable, inPlace: () -> Boolean): Boolean {
        // Stays null until a load callback sets it, which the await below waits for.
        var seen: Boolean? = null
        // Both onLoaded overloads are handled, since an adapter may report its load through either
        // one; inPlace is evaluated inside the callback, at the moment of the report.
        adapter.loadListener = object : LoadableListener {
            override fun onLoaded(creativeId: String?) { seen = inPlace() }
            override fun onLoaded(info: AdapterLoadInfo) { seen = inPlace() }
            // A load failure throws inside the callback and fails the test.
            override fun onFailedToLoad(adapterLoadError: AdapterLoadError) = throw AssertionError("$adapterLoadError")
        }
        // The listener has to be set before load, or an adapter that reports at once would report
        // to nothing.
        adapter.load()
        return await { seen }
    }

    /**
     * An adapter has its ad in place as it reports the load, when the core may read it: a banner's view
     * (MAX, Pangle, a Pangle bid's render) and an interstitial's readiness (Pangle).
     */
    @Test
    fun adaptersHaveTheirAdInPlaceWhenTheyReportItsLoad() {
        // The adapters receive the activity only through a WeakReference.
        val ref = WeakReference(activity)
        // created waits for each network's suspend factory and unwraps the adapter it returns.
        val max = created { XMediatorMaxPostbidMediationNetwork().createBannerAdapter(BannerSize.Phone, mapOf("adunit_id" to "max-postbid-1"), activity.application, ref) }
        val pangle = XMediatorPangleMediationNetwork()
        // Both Pangle adapters come from one network instance and use the "pangle-1" placement.
        val banner = created { pangle.createBannerAdapter(BannerSize.Phone, mapOf("placement_id" to "pangle-1"), activity.application, ref) }
        val interstitial = created { pangle.createInterstitialAdapter(mapOf("placement_id" to "pangle-1"), activity.application, ref) }
        // A Pangle banner is loaded straight from the network SDK with "pangle-2", the extraInfo
        // of pangle_c2s's bid slot, to give the render adapter a won ad.
        var bid: PAGBannerAd? = null
        PAGBannerAd.loadAd("pangle-2", PAGBannerRequest(PAGBannerSize(320, 50)), object : PAGBannerAdLoadListener {
            override fun onAdLoaded(ad: PAGBannerAd) { bid = ad }
            override fun onError(code: Int, message: String?) = throw AssertionError(message)
        })
        // The render adapter wraps the ad that has already loaded, once the await sees it.
        val render = PangleBannerC2SRender(await { bid })
        // The expectation is labelled per adapter, so a failing assertion shows which one did not
        // have its ad in place.
        assertEquals(
            listOf("max" to true, "pangle" to true, "pangle_c2s" to true, "pangle interstitial" to true),
            listOf(
                "max" to whenLoaded(max) { max.view != null }, "pangle" to whenLoaded(banner) { banner.view != null },
                "pangle_c2s" to whenLoaded(render) { render.view != null }, "pangle interstitial" to whenLoaded(interstitial) { interstitial.isReady() },
            ),
        )
    }

    /** Stack (BidMachine) bids for its slot: each format's bid request names the slot's bid id as its placement. */
    @Test
    fun stackBidRequestsNameTheSlotsPlacement() {
        // A consent configuration with every field null is enough for building the bidders.
        val consent = ConsentConfiguration(null, null, null, null)
        // getBids runs in created, and the bid's localParams hold the network request under a key
        // per format.
        val interstitial = created { StackInterstitialBidderAdapter(BidSlot("stack-1"), activity.application, consent).getBids() }
        val banner = created { StackBannerBidderAdapter(BannerSize.Phone, BidSlot("stack-1"), activity.application, consent).getBids() }
        // Both formats must name "stack-1", the slot's bid id, as the placement of their request.
        assertEquals(
            listOf("stack-1", "stack-1"),
            listOf((interstitial.localParams["interstitial_request"] as InterstitialRequest).placementId, (banner.localParams["banner_request"] as BannerRequest).placementId),
        )
    }

    @Test
    fun tappxRewardedVideoEarnsItsRewardWhenItCompletes() {
        // impression=false: the ad is closed through the network's screen and the wait is for the
        // dismissal.
        val events = loadAndShow("tappx", impression = false, rewarded = true, show = ::showInNetworksScreen)
        // The adapter passes on no start of the video, so the app hears of it from the click on.
        assertEquals(listOf("clicked", "reward", "dismissed"), events.shown)
    }

    @Test
    fun chartboostInterstitialShowsInTheNetworksScreen() {
        // Closes through the network's screen; the Chartboost start flag cleared in resetSdk lets
        // its SDK start again for this test.
        val events = loadAndShow("chartboost", show = ::showInNetworksScreen)
        assertEquals(listOf("showed", "clicked", "dismissed"), events.shown)
    }

    @Test
    fun pangleRewardedEarnsItsRewardWhenTheNetworksScreenCloses() {
        // With impression=false the wait is for the dismissal; the reward still comes before it.
        val events = loadAndShow("pangle", impression = false, rewarded = true, show = ::showInNetworksScreen)
        assertEquals(listOf("showed", "clicked", "reward", "dismissed"), events.shown)
    }

    /** MAX bids on the device: the app's rewarded load asks it for its slot's bid and loads the ad that won. */
    @Test
    fun maxRewardedBidLoadsAndShowsAsTheNetworksDialog() {
        // The "max" bid slot serves the rewarded load, shown as a dialog.
        assertEquals(listOf("showed", "clicked", "reward", "dismissed"), loadAndShow("max", rewarded = true, show = ::showAsDialog).shown)
    }

    @Test
    fun maxPostbidInterstitialShowsAsTheNetworksDialog() {
        // The post-bid network loads its interstitial from "max-postbid-1" and shows it as a
        // dialog.
        assertEquals(listOf("showed", "clicked", "dismissed"), loadAndShow("max_postbid", show = ::showAsDialog).shown)
    }

    /** The MAX post-bid network's banner (placed, then tapped), app-open ad (on the SDK's ad screen) and native ad (loaded). */
    @Test
    fun maxPostbidBannerAppOpenAndNativeLoad() {
        // Same banner flow as the AdMob test: load, place, let two seconds pass, impression, then
        // tap.
        val events = Events()
        val banner = Banner.create("max_postbid", Banner.Size.Phone).also { it.listener = events }
        banner.load()
        assertEquals("max_postbid", await { events.loaded ?: events.failed?.let { throw AssertionError("$it") } }.networkName)
        activity.findViewById<android.view.ViewGroup>(android.R.id.content).addView(banner.view)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // The impression only comes once the banner has been placed and the looper's clock has
        // moved.
        assertEquals("max_postbid", await { events.impression }.adNetwork)
        (((banner.view.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup).getChildAt(0)).performClick()
        assertEquals(listOf("clicked"), events.shown)

        val appOpen = Events()
        val ad = AppOpen.create("max_postbid").also { it.listener = appOpen }
        ad.load()
        assertEquals("max_postbid", await { appOpen.loaded ?: appOpen.failed?.let { throw AssertionError("$it") } }.networkName)
        // Unlike AdMob's dialog, this app-open ad is shown on a launched screen.
        showInNetworksScreen(ad::show)
        assertEquals(listOf("showed", "clicked", "dismissed"), appOpen.shown)
        // The app-open impression is awaited after the screen has closed.
        assertEquals("max_postbid", await { appOpen.impression }.adNetwork)

        var native: LoadResult? = null
        val nativeEvents = mutableListOf<String>()
        // A second native listener added to the global native API, reading only this placement's
        // events into its own list.
        XMediatorAds.native.addListener(object : NativeAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { native = loadResult }
            override fun onFailedToShow(placementId: String, showError: ShowError) { nativeEvents += "$showError" }
            override fun onImpression(placementId: String, impressionData: ImpressionData) { nativeEvents += "impression" }
            override fun onClicked(placementId: String) { nativeEvents += "clicked" }
            override fun onShowed(placementId: String) { nativeEvents += "showed" }
        })
        XMediatorAds.native.load("max_postbid")
        assertEquals("max_postbid", await { native }.networkName)
        // the network renders into the app's native layout; a tap on its title is the ad's click
        val slot = android.widget.FrameLayout(activity)
        // slot is never attached to the activity; rendering into it does not depend on that.
        XMediatorAds.native.show(slot, "max_postbid", NativeRenderConfiguration().apply { layout = R.layout.native_ad_layout_mm })
        val title = await { slot.findViewById<android.widget.TextView>(R.id.ad_headline) }
        assertEquals("AppLovin native ad", title.text.toString())
        title.performClick()
        // As for AdMob, exactly impression, showed and clicked in that order.
        assertEquals(listOf("impression", "showed", "clicked"), await { nativeEvents.takeIf { it.size == 3 } })
    }

    @Test
    fun appLovinZoneInterstitialShowsInTheNetworksScreen() {
        // The zone-based placement closes through the network's screen and reports no impression
        // of its own.
        val events = loadAndShow("applovin", impression = false, show = ::showInNetworksScreen)
        assertEquals(listOf("showed", "clicked", "dismissed"), events.shown)
    }

    @Test
    fun levelPlayBannerGetsItsImpressionFromTheImpressionDataOncePlaced() {
        // Same banner flow as placeAndTapBanner, plus a check that no impression comes before
        // placement.
        val events = Events()
        val banner = Banner.create("levelplay", Banner.Size.Phone).also { it.listener = events }
        banner.load()
        assertEquals("levelplay", await { events.loaded ?: events.failed?.let { throw AssertionError("$it") } }.networkName)
        // Right after the load no impression has been reported yet, because the banner is not on
        // screen.
        assertEquals(null, events.impression)
        activity.findViewById<android.view.ViewGroup>(android.R.id.content).addView(banner.view)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // viewable for its impression time
        // The impression appears once the banner has been on screen for the looper time just
        // advanced.
        assertEquals("levelplay", await { events.impression }.adNetwork)
        // the banner's frame, the network's view, its ad
        (((banner.view.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup).getChildAt(0)).performClick()
        // Placing and tapping gives the click and nothing else on the show side.
        assertEquals(listOf("clicked"), events.shown)
    }

    /** Loads [network]'s phone banner, places it on screen and taps its ad: the app hears of its impression and click. */
    private fun placeAndTapBanner(network: String) {
        // A fresh recorder, so the impression and click checked below belong to this banner alone.
        val events = Events()
        val banner = Banner.create(network, Banner.Size.Phone).also { it.listener = events }
        banner.load()
        // A failed load throws with its error instead of waiting out the timeout.
        assertEquals(network, await { events.loaded ?: events.failed?.let { throw AssertionError("$it") } }.networkName)
        activity.findViewById<android.view.ViewGroup>(android.R.id.content).addView(banner.view)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // viewable for its impression time
        // The impression is awaited only after placing the banner and advancing the clock.
        assertEquals(network, await { events.impression }.adNetwork)
        (((banner.view.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup).getChildAt(0)).performClick()
        // The tap on the innermost ad view is the only show-side callback.
        assertEquals(listOf("clicked"), events.shown)
    }

    /**
     * ironSource's demand-only instance: an interstitial on the network's screen, and a banner. Its SDK is
     * LevelPlay's too, and the first of the two to start it owns it, so the SDK starts here with ironSource alone.
     */
    @Test
    fun ironSourceInterstitialShowsInTheNetworksScreenAndItsBannerReportsItsClick() {
        // The checker's static initializedClass field records which class started the shared SDK;
        // setting it to null clears the owner.
        val sdkOwner = Class.forName("com.drabenex.xmediator.mediation.ironsource.IronSourceSdkInitChecker")
            .getDeclaredField("initializedClass").apply { isAccessible = true }
        // Cleared before the start so the ironSource adapter can become the owner even if
        // LevelPlay started the SDK earlier in the process.
        sdkOwner.set(null, null)
        try {
            // use closes this backend at the end, while the shared backend stays up for the other
            // tests.
            StandInBackend().use { alone ->
                alone.tell(StandInBackend.Network("ironsource", "com.drabenex.xmediator.mediation.ironsource.XMediatorIronSourceMediationNetwork", mapOf("app_key" to "is-key", "instance_id" to "is-1")))
                // As in the shared backend, the placement carries the network's name and lists
                // only that network.
                alone.placements["ironsource"] = listOf("ironsource")
                // start resets the SDK and points the backend property at this backend; the next
                // test's @Before points it back at the shared one.
                start(alone)
                // The interstitial reports no impression of its own, so the wait is for its close.
                assertEquals(listOf("showed", "clicked", "dismissed"), loadAndShow("ironsource", impression = false, show = ::showInNetworksScreen).shown)
                // The banner part reuses the shared place-and-tap helper.
                placeAndTapBanner("ironsource")
            }
        } finally {
            // Cleared again so the next start can claim the SDK for LevelPlay.
            sdkOwner.set(null, null)
        }
    }

    /** Mintegral's unit: a rewarded video that earns its reward as its screen closes, and a banner. */
    @Test
    fun mintegralRewardedEarnsItsRewardInTheNetworksScreenAndItsBannerReportsItsClick() {
        // The reward comes between click and dismiss, as the network's screen closes.
        assertEquals(listOf("showed", "clicked", "reward", "dismissed"), loadAndShow("mintegral", rewarded = true, show = ::showInNetworksScreen).shown)
        // The banner reports its impression once placed, and then its click.
        placeAndTapBanner("mintegral")
    }

    @Test
    fun yandexBannerReportsTheNetworksImpressionOncePlacedAndItsClicks() {
        // Same banner flow as levelplay, with a check that no impression comes at load.
        val events = Events()
        val banner = Banner.create("yandex", Banner.Size.Phone).also { it.listener = events }
        banner.load()
        assertEquals("yandex", await { events.loaded ?: events.failed?.let { throw AssertionError("$it") } }.networkName)
        // No impression may arrive before the banner is placed.
        assertEquals(null, events.impression)
        activity.findViewById<android.view.ViewGroup>(android.R.id.content).addView(banner.view)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // viewable for its impression time
        // The impression arrives once the banner has been placed and viewed for the advanced
        // looper time.
        assertEquals("yandex", await { events.impression }.adNetwork)
        // the banner's frame, the network's view, its ad
        (((banner.view.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup).getChildAt(0)).performClick()
        // The tap produces only "clicked" on the show side.
        assertEquals(listOf("clicked"), events.shown)
    }
}
