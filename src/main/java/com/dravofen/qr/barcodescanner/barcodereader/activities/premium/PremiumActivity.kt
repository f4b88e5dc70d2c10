/*
 * Shows a paywall for the placement named by the launching intent's "placementId" extra, then
 * leaves for the main screen or for a follow-up paywall. onCreate maps the extra to a placement
 * and clears the manager's paywall source. It then starts two collectors that run only while the
 * activity is started, one on the current paywall and one on the non-null paywall source, and asks
 * the manager to load the paywall. The manager is bound to this activity as host in onStart and
 * unbound in onStop, in onDestroy and before a follow-up paywall is launched. A main-thread
 * handler carries delayed steps, and finishOnce clears it so the main screen is opened at most
 * once.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.premium

import ads.AdEventHolder
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bd.k
import billing.CustomPlacement
import billing.FollowUpPlacement
import billing.paywall.NavigationTarget
import billing.OfferLimitedPlacement
import billing.OnboardingPlacement
import billing.PaywallManager
import billing.paywall.PlacementId
import app.binding.IncludedLayoutBinding
import app.binding.ListPlaceholderBinding
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPeriodUnit
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.setSystemBarsStyle
import com.dravofen.qr.barcodescanner.barcodereader.utils.showView
import com.talnevia.billing.AdaptyPurchaseManager
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.talnevia.elysiumsdk.tracker.PaywallDismissEventParams
import com.talnevia.elysiumsdk.tracker.PaywallViewEventParams
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.isAppOpenAdShow
import com.hm.admanagerx.utility.logEvent
import com.tappx.bitmaps.S6_2
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import paywall.DataStoreRemoteConfigRepository
import paywall.PaywallEventMapper
import paywall.PaywallLambda
import app.paywall.PaywallStateCollector
import request.ImpressionJob
import paywall.PaywallEventMapper.placementTypeFor

class PremiumActivity : BaseActivity() {

    /**
     * Resolved from Koin on first access; every lifecycle method here reads this one instance.
     */
    val paywallViewModel: PaywallManager by inject()

    /** The purchase manager under the name the paywall's state collector reads. */
    val viewModel: PaywallManager
        get() = paywallViewModel
    /**
     * Assigned in onCreate before setContentView; being lateinit, any read before that throws.
     */
    lateinit var binding: IncludedLayoutBinding
    /**
     * Starts true and is cleared only in navigateToFollowUpPaywall, before the follow-up paywall
     * is launched.
     */
    var splashActive = true

    /**
     * Replaced in onCreate; the default matches what a missing or "default" extra maps to.
     */
    var placement: PlacementId = NavigationTarget
    /**
     * While null, trackPaywallDismiss returns at once and no dismiss event is sent.
     */
    var paywall: AdaptyPaywall? = null
    /**
     * Zero means unset, and trackPaywallDismiss then reports 0 ms on the paywall.
     */
    var startTimeMillis: Long = 0

    /**
     * Started and stopped within onCreate, so it spans only the synchronous steps between those
     * two calls.
     */
    val loadTrace: Trace = Firebase.performance.newTrace("paywall_load_time")
    /**
     * When set, onStart raises stopped, and onStop lowers it again.
     */
    var pendingShow = false
    var stopped = false

    /**
     * Main-looper handler, so posted steps run on the UI thread; finishOnce and onDestroy drop all
     * of its pending callbacks.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Computed once, on first access, by PaywallLambda in mode 0.
     */
    val lazyContent by lazy(PaywallLambda(this, 0))

    val delayedRunnable = DataStoreRemoteConfigRepository(this, 1)

    /** The paywall collector's names for the delayed step and the interstitial-on-close flag. */
    val timeoutRunnable: Runnable
        get() = delayedRunnable

    /**
     * Wraps an already-initialized Lazy around lazyContent, so reading this forces lazyContent.
     */
    val lazyAdCallback: Lazy<Any?>
        get() = lazyOf(lazyContent)

    /** Whether an interstitial follows this paywall's close, under the close handler's name. */
    val shouldShowAds: Boolean
        get() = lazyContent as Boolean

    /**
     * navigatedAway makes a second call a no-op. Clearing the handler keeps delayed steps from
     * running after the main screen is opened.
     */
    fun finishOnce() {
        if (navigatedAway || isFinishing || isDestroyed) return
        navigatedAway = true
        handler.removeCallbacksAndMessages(null)
        navigateToMain()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extras bundle or missing key falls back to "default". Matching is
        // case-sensitive, so "follow_up" or any unknown value such as "promo" yields
        // CustomPlacement.
        val placementId = intent.extras?.getString("placementId") ?: "default"
        placement = when (placementId) {
            "onboarding" -> OnboardingPlacement
            "default" -> NavigationTarget
            "Follow_up" -> FollowUpPlacement
            "Offer_limited" -> OfferLimitedPlacement
            else -> CustomPlacement
        }
        android.util.Log.d("PaywallTrace", "PremiumActivity onCreate placement=${placement.id}")


        loadTrace.start()

        // Cleared before the collectors start, so the filterNotNull collector below only sees a
        // source set after this point.
        paywallViewModel.paywallSource.value = null

        setSystemBarsStyle(this, false)
        // The shared layout binds its included loading layout as a ScanResultBinding; this screen
        // reads it as the placeholder it shows while the paywall loads.
        binding = IncludedLayoutBinding.inflate(layoutInflater).let {
            IncludedLayoutBinding(it.rootView, it.includedView,
                ListPlaceholderBinding((it.includedBinding as app.binding.ScanResultBinding).rootView as androidx.constraintlayout.widget.ConstraintLayout, 0), it.classId)
        }
        setContentView(binding.root)

        logEvent("premium_activity")
        AdEventHolder.applyStatusBarColor(this, 0)
        AdEventHolder.applyNavigationBarColor(this, 0)
        AdEventHolder.applySystemBarInsets(this)
        AdEventHolder.applySystemBarInsets(this)

        val onApplyWindowInsetsListener =
            S6_2(k(this, 3), 2)
        binding.rootLayout.setOnApplyWindowInsetsListener(onApplyWindowInsetsListener)

        (binding.includedBinding as ListPlaceholderBinding).layout.showView()


        // repeatOnLifecycle cancels collection on stop and starts it again on each start, so
        // nothing is collected while the screen is in the background.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                paywallViewModel.currentPaywall.collect(
                    PaywallStateCollector(this@PremiumActivity, 0)
                )
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                paywallViewModel.paywallSource.filterNotNull().collect(
                    PaywallStateCollector(this@PremiumActivity, 1)
                )
            }
        }

        android.util.Log.d("PaywallTrace", "loadPaywall called with placementId: ${placement.id}")
        // Requested during onCreate, but the collectors above only begin once the activity reaches
        // STARTED. A missing "fromScreen" extra is sent as an empty string.
        paywallViewModel.loadPaywallView(placement, this, intent.getStringExtra("fromScreen") ?: "")


        loadTrace.stop()
    }

    override fun onDestroy() {
        // Pending steps are dropped first, so none runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        val vm = paywallViewModel.takeIf { it is AdaptyPurchaseManager }
        (vm as AdaptyPurchaseManager).unbindHost(this)
        super.onDestroy()
        paywallViewModel.paywallSource.value = null
    }

    override fun onResume() {
        super.onResume()
        isAppOpenAdShow(this, false)
    }

    /**
     * super is not called, so the system back button does not close this screen; it closes only
     * through the navigation methods below.
     */
    override fun onBackPressed() {

    }

    override fun onStart() {
        super.onStart()
        // The safe cast means a manager of any other type is simply not bound.
        val vm = paywallViewModel as? AdaptyPurchaseManager
        vm?.let {
            it.bindHost(this, adListener)
        }
        if (pendingShow) stopped = true
    }

    override fun onStop() {
        (paywallViewModel as? AdaptyPurchaseManager)?.unbindHost(this)
        stopped = false
        super.onStop()
    }

    /**
     * Set only by finishOnce; showInterstitialWithTimeout returns early once it is true.
     */
    var navigatedAway = false
    var retryCount = 0

    /**
     * The order matters: the dismiss is tracked while paywall is still set, and the source is
     * cleared before the new instance starts. The new instance's onCreate maps "Follow_up" to
     * FollowUpPlacement. An early return when finishing stops a second call from starting another
     * copy.
     */
    fun navigateToFollowUpPaywall() {
        if (isFinishing) return
        android.util.Log.d("PaywallTrace", "navigateToFollowUpPaywall")
        splashActive = false


        val vm = paywallViewModel as? AdaptyPurchaseManager
        vm?.unbindHost(this)
        trackPaywallDismiss()

        AdsManagerX.destroyInterAd(AdConfigManager.INTER_AD_SPLASH)
        paywallViewModel.paywallSource.value = null

        paywallViewModel.prefetchPaywall()

        val intent = Intent(this, PremiumActivity::class.java)
        intent.putExtra("placementId", "Follow_up")
        intent.putExtra("show_interstitial_on_close", true)

        startActivity(intent)
        finish()
    }

    fun navigateToMain() {
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so back from the main
        // screen cannot return here.
        startActivity(Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        })
        finish()
    }

    /**
     * Any pending post of afterAdClosed is cancelled. A fresh step from
     * DataStoreRemoteConfigRepository in mode 2 is posted after 10,000 ms, and that same instance
     * is handed to two of the ad callbacks.
     */
    fun showInterstitialWithTimeout(afterAdClosed: Runnable) {
        if (navigatedAway){
           return
        }
        handler.removeCallbacks(afterAdClosed)
        val timeoutRunnable = DataStoreRemoteConfigRepository(this, 2)
        handler.postDelayed(timeoutRunnable, 10_000)

      AdsManagerX.showInterAd(
          this,
          AdConfigManager.INTER_AD_SPLASH,
          com.weldedor.android.xmediator.core.banner.b_2(13, this, timeoutRunnable),
          { PaywallLambda(this, 2).invoke() },
          funBlock = com.moloco.sdk.internal.ilrd.i(this, timeoutRunnable, 14, afterAdClosed)
      )
    }



    fun trackPaywallDismiss() {
        // Without a loaded paywall no event is sent.
        val currentPaywall = paywall ?: return
        val state = (paywallViewModel as AdaptyPurchaseManager).getPlacementState(placement)
        // The first product of the placement state is reported as the selected one. With none, the
        // price is 0.0 and the currency and product id are empty.
        val selectedProduct = state.products.toList().firstOrNull()
        val fromScreen = intent.getStringExtra("fromScreen") ?: ""
        val placementType = placementTypeFor(placement, fromScreen)
        val closePointEntry = PaywallDismissEventParams.DismissMethod.X_BUTTON
        // Example: a start of 1,000 and a current time of 4,500 give 3,500 ms; coerceAtLeast(0)
        // keeps a clock that moved backwards from giving a negative time.
        val timeOnPaywallMs = if (startTimeMillis > 0L) {
            (System.currentTimeMillis() - startTimeMillis).toInt().coerceAtLeast(0)
        } else 0
        TalneviaEventTracker.trackPaywallDismiss(
            PaywallDismissEventParams(
                PaywallEventMapper.paywallIdFor(placementType).value,
                currentPaywall.variationId,
                PaywallEventMapper.isTrial(selectedProduct),
                selectedProduct?.price?.amount?.toDouble() ?: 0.0,
                selectedProduct?.price?.currencyCode ?: "",
                PaywallEventMapper.paywallTypeFor(currentPaywall, placementType),
                selectedProduct?.vendorProductId ?: "",
                when (selectedProduct?.subscriptionDetails?.subscriptionPeriod?.unit) {
                    AdaptyPeriodUnit.WEEK -> PaywallViewEventParams.SubscriptionPeriod.WEEKLY
                    // Months of 12 or more count as annual: 12 gives ANNUAL and 6 gives MONTHLY. A
                    // missing unit count is taken as 1.
                    AdaptyPeriodUnit.MONTH -> {
                        val months = selectedProduct?.subscriptionDetails?.subscriptionPeriod?.numberOfUnits ?: 1
                        if (months >= 12) PaywallViewEventParams.SubscriptionPeriod.ANNUAL else PaywallViewEventParams.SubscriptionPeriod.MONTHLY
                    }
                    AdaptyPeriodUnit.YEAR -> PaywallViewEventParams.SubscriptionPeriod.ANNUAL
                    else -> PaywallViewEventParams.SubscriptionPeriod.MONTHLY
                },
                closePointEntry,
                timeOnPaywallMs
            ),
            applicationContext
        )
    }

    /**
     * Built along with the activity and handed to bindHost on every onStart.
     */
    val adListener = ImpressionJob(this, 12)

    companion object {
        /** The index of the paywall source the view event reports. */
        const val SOURCE_INDEX: Int = 0
    }
   }
