package com.dravofen.qr.barcodescanner.barcodereader.activities.premium

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyPaywallView
import com.adapty.utils.AdaptyResult
import com.hm.admanagerx.isPremium
import com.talnevia.billing.AdaptyPurchaseManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Its own sandbox: the paywall's events fix the Talnevia client on this test's local server. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.talnevia.elysiumsdk.apis"])
class PremiumActivityTest {
    companion object {
        private lateinit var server: talnevia.server.TalneviaApiServer

        @org.junit.BeforeClass @JvmStatic
        fun startServer() {
            server = talnevia.server.TalneviaApiServer()
            System.setProperty(com.talnevia.elysiumsdk.apis.TalneviaApiSettings.PROPERTY, server.url)
        }

        @org.junit.AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    private val app = RuntimeEnvironment.getApplication()

    @org.junit.After
    fun stop() {
        Adapty.store = Adapty.UnpaidStore
    }

    private fun idle() = repeat(20) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open(placementId: String): PremiumActivity {
        val intent = Intent(app, PremiumActivity::class.java).putExtra("placementId", placementId)
        return Robolectric.buildActivity(PremiumActivity::class.java, intent).setup().get().also { idle() }
    }

    /** The paywall view the activity shows, and a tap on its button [tag] (a plan) or [text]. */
    private fun PremiumActivity.paywallView() = (binding.includedView as FrameLayout).getChildAt(0) as AdaptyPaywallView
    private fun PremiumActivity.tap(tag: String? = null, text: String? = null) {
        val view = paywallView()
        val button = if (tag != null) view.findViewWithTag<Button>(tag)
            else (0 until view.childCount).map { view.getChildAt(it) }.first { (it as? Button)?.text == text }
        button.performClick()
        idle()
    }

    /** The splash's every-third-session offer: plans from the billing stand-in, an unpaid purchase refused, on to main. */
    @Test
    fun offerShowsPlansRefusesUnpaidPurchaseAndGoesToMain() {
        val activity = open("Offer_limited")
        val manager = activity.viewModel as AdaptyPurchaseManagerImpl
        val plans = manager.getPlacementState(activity.placement).products.map { it.vendorProductId }
        assertEquals(listOf("premium_weekly", "premium_yearly", "premium_lifetime"), plans)
        assertEquals(plans, (1..3).map { activity.paywallView().getChildAt(it).tag })
        assertEquals(manager.currentPaywall.value, activity.paywall)

        activity.tap(tag = "premium_yearly")
        assertEquals("Billing is not available: purchase not paid", ShadowToast.getTextOfLatestToast())
        assertFalse(manager.processingFlow.value || isPremium(app))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    /** The shown paywall's paywall_view event: each plan's price, product id and period, in the same order. */
    @Test
    fun paywallViewCarriesPricesProductsAndPeriods() {
        open("onboarding")
        val until = System.currentTimeMillis() + 30_000
        while (server.pulseEvents("paywall_view").isEmpty() && System.currentTimeMillis() < until) Thread.sleep(50)
        val params = server.pulseEvents("paywall_view").last().body.getAsJsonObject("params")
        assertEquals("$4.99|$29.99|$49.99", params.get("price").asString)
        assertEquals("premium_weekly|premium_yearly|premium_lifetime", params.get("product_id").asString)
        assertEquals("weekly|annual|monthly", params.get("period").asString)
    }

    /** The onboarding paywall: restore finds nothing on the unpaid stand-in; close leads on to the follow-up paywall. */
    @Test
    fun restoreFindsNothingAndCloseLeadsToFollowUp() {
        val activity = open("onboarding")
        activity.tap(text = "Restore")
        assertEquals("No purchases to restore", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)
        assertFalse(isPremium(app))
        assertFalse(activity.isFinishing)

        activity.tap(text = "Close")
        assertEquals("Follow_up", shadowOf(activity).nextStartedActivity.getStringExtra("placementId"))
        assertTrue(activity.isFinishing)
    }

    /** A store set to paid from this test alone: its profile holds the bought (or earlier bought) plan. */
    private fun setPaidStore(restoredActive: Boolean = true) {
        fun profile(productId: String, active: Boolean = true) = AdaptyProfile("paid", mapOf("premium" to
            AdaptyProfile.AccessLevel(productId, active, false, true, "2027-01-31T10:00:00Z", false)))
        Adapty.store = object : Adapty.Store {
            override fun purchase(product: AdaptyPaywallProduct): AdaptyResult<AdaptyPurchaseResult> =
                AdaptyResult.Success(AdaptyPurchaseResult.Success(profile(product.vendorProductId)))
            override fun restore(): AdaptyResult<AdaptyProfile> = AdaptyResult.Success(profile("premium_yearly", restoredActive))
        }
    }

    /** A paid purchase: the app turns premium, and its ad and feature check (isPremium) says so. */
    @Test
    fun paidPurchaseMakesTheAppPremium() {
        setPaidStore()
        val activity = open("default")
        assertFalse(isPremium(app))
        activity.tap(tag = "premium_weekly")
        assertTrue((activity.viewModel as AdaptyPurchaseManagerImpl).processingFlow.value)
        assertTrue(isPremium(app))
        assertTrue(activity.isFinishing)
    }

    /** Restoring a paid plan: the message names the plan and its renewal date, and the app turns premium. */
    @Test
    fun restoreOfPaidPlanTellsItAndMakesPremium() {
        setPaidStore()
        val activity = open("default")
        activity.tap(text = "Restore")
        assertEquals("Purchases restored\nPlan: Premium Yearly\nRenews on January 31, 2027",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertTrue(isPremium(app))
    }

    /** The profile listener the manager registers: a restore that finds the plan expired takes premium back. */
    @Test
    fun expiredPlanFoundOnRestoreEndsPremium() {
        setPaidStore(restoredActive = false)
        open("default").tap(tag = "premium_weekly")
        assertTrue(isPremium(app))
        open("default").tap(text = "Restore")
        assertEquals("No purchases to restore", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)
        assertFalse(isPremium(app))
    }
}
