/*
 * Loads Adapty paywalls per placement, shows them, and handles their purchase, restore and close
 * events as the SDK's UI event listener. Each placement's paywall, view configuration and products
 * are fetched into a PaywallCache in placementStates. A Mutex per placement keeps concurrent loads
 * from repeating the network calls. loadPaywallView then publishes that cache through paywallFlow
 * and currentPaywall. SDK callbacks reset the processing flag and pass the work to action objects,
 * run on the IO scope or the main thread. hostActivity, placement and fromScreen are set by
 * loadPaywallView and read later by CTA tracking and purchase completion, so they describe the
 * most recently loaded paywall.
 */
package com.talnevia.billing

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.util.Log
import ads.AppTrack
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPeriodUnit
import com.adapty.models.AdaptyPlacementFetchPolicy
import com.adapty.models.AdaptyProductDiscountPhase
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseParameters
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyUI
import com.adapty.ui.listeners.AdaptyUiEventListener
import com.adapty.ui.listeners.AdaptyUiObserverModeHandler
import com.adapty.utils.AdaptyResult
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.talnevia.elysiumsdk.tracker.PaywallCtaClickEventParams
import com.talnevia.elysiumsdk.tracker.PaywallViewEventParams
import com.tiktok.appevents.base.EventName
import billing.paywall.AdaptyPurchaseConfig
import paywall.DefaultPlacement
import paywall.FeatureGatePlacement
import paywall.OnboardingEndPlacement
import paywall.PaywallEventMapper.placementTypeFor
import billing.paywall.PaywallCache
import billing.paywall.PaywallResultCallback
import billing.paywall.PlacementId
import paywall.PrefetchPlacement
import billing.paywall.ProductsResultCallback
import paywall.PromoPlacement
import billing.paywall.RestoredSubscription
import paywall.SettingsPlacement
import billing.paywall.SubscriptionResultCallback
import request.ImpressionJob
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [PaywallManager] implementation backed by Adapty Paywall Builder.
 */
class AdaptyPurchaseManagerImpl(
    override val config: AdaptyPurchaseConfig
) : AdaptyPurchaseManager(), AdaptyUiEventListener {

    /**
     * SupervisorJob keeps one failed child coroutine, such as an action throwing, from cancelling
     * the other loads and actions launched here.
     */
    override val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds only the latest load, so a new loadPaywallView call can cancel the previous one before
     * it publishes.
     */
    private var loadJob: Job? = null
    /**
     * Set by loadPaywallView and finished after a successful purchase or a restore that finds
     * active premium.
     */
    private var hostActivity: Activity? = null
    private var holderActivity: PremiumActivity? = null
    /**
     * Non-null only when closeListener is an ImpressionJob; otherwise callers get null.
     */
    internal val resultHolder: ImpressionJob? get() = closeListener as? ImpressionJob
    /**
     * Weak keys let a destroyed activity drop out of the map. The Close action uses this to find
     * which placement an activity was showing.
     */
    internal val activityPlacements = WeakHashMap<Activity, PlacementId>()
    private val _processing = MutableStateFlow(false)
    override val isProcessing: StateFlow<Boolean> = _processing.asStateFlow()
    private val _paywallFlow = MutableStateFlow<PaywallCache?>(null)
    /**
     * filterNotNull drops the null a failed load emits, so collectors only receive loaded caches.
     * The failure is still visible through currentPaywall becoming null.
     */
    override val paywallFlow: Flow<PaywallCache> = _paywallFlow.filterNotNull()
    private val _currentPaywall = MutableStateFlow<AdaptyPaywall?>(null)
    internal val currentPaywallState get() = _currentPaywall
    override val currentPaywall: StateFlow<AdaptyPaywall?> = _currentPaywall.asStateFlow()
    /**
     * Last placement passed to loadPaywallView. CTA tracking uses it to classify the click.
     */
    internal var placement: PlacementId = DefaultPlacement
    private var fromScreen: String = ""
    /**
     * Keyed by placement id string. Entries are created empty on first access and filled by
     * fetchPaywallIntoCache.
     */
    private val placementStates = mutableMapOf<String, PaywallCache>()
    /**
     * One lazily created Mutex per placement id, so loads of different placements do not block
     * each other.
     */
    private val placementLocks = mutableMapOf<String, Mutex>()
    private val listener = PurchaseObserverHandler(this)
    internal val uiListener get() = listener

    /**
     * Profile listening starts at construction, before any paywall is loaded.
     */
    init {
        listenToProfile()
    }

    /** Time the paywall was shown; used for the CTA click latency. */
    private var paywallShownAt: Long = 0L

    private fun logDebug(message: String) {
        Log.d(TAG, message)
    }

    /**
     * Uses a double check: a quick isReady test skips the lock, and a second test under the lock
     * lets a caller that waited return true without fetching again. The three SDK calls run in
     * sequence: paywall, then view configuration, then products. Each suspends until its callback
     * resumes it. A null paywall or view returns false before anything is written to the cache.
     */
    internal suspend fun fetchPaywallIntoCache(placementId: String): Boolean {
        val state = placementStates.getOrPut(placementId) { PaywallCache() }

        if (state.isReady) return true

        val placementLock = placementLocks.getOrPut(placementId) { Mutex() }
        placementLock.withLock {
            if (state.isReady) return true
            // Bridges each callback-based SDK call into a suspension. The placement id and
            // config.locale select the paywall.
            val paywall = suspendCancellableCoroutine<AdaptyPaywall?> { cont ->
                Adapty.getPaywall(
                    placementId,
                    config.locale,
                    AdaptyPlacementFetchPolicy.Default,
                    callback = PaywallResultCallback(cont, this)
                )
            } ?: return false

            val view = suspendCancellableCoroutine<AdaptyUI.LocalizedViewConfiguration?> { cont ->
                AdaptyUI.getViewConfiguration(
                    paywall,
                    callback = SubscriptionResultCallback(cont, this)
                )
            } ?: return false

            // The products result is not nullable, so there is no early return at this step.
            val products = suspendCancellableCoroutine<List<AdaptyPaywallProduct>> { cont ->
                Adapty.getPaywallProducts(
                    paywall, ProductsResultCallback(cont, this)
                )
            }

            // The cache is written only after all three calls have produced results, so a failed
            // load leaves a previously empty cache empty.
            state.paywall = paywall
            state.viewConfiguration = view
            state.products = products.toMutableList()
            return state.isReady
        }
    }

    /**
     * Walks the ContextWrapper chain through baseContext. For example, a ContextThemeWrapper
     * around an Activity resolves to that Activity. A chain ending in a non-wrapper context yields
     * null.
     */
    private fun findActivity(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }

    internal fun logPurchaseSuccess(product: AdaptyPaywallProduct, context: Context) {
        // The first intro phase with FREE_TRIAL payment mode selects the trial events. A product
        // without subscription details or intro phases falls into the subscribe branch.
        val trialPhase = product.subscriptionDetails?.introductoryOfferPhases
            ?.firstOrNull { it.paymentMode == AdaptyProductDiscountPhase.PaymentMode.FREE_TRIAL }
        if (trialPhase != null) {
            logDebug("User TRIAL success: ${product.vendorProductId}")
            AppTrack.trackEvent(context, EventName.START_TRIAL)
            AppTrack.trackMetaEvent("StartTrial")
        } else {
            logDebug("User PURCHASE success: ${product.vendorProductId}")
            AppTrack.trackEvent(context, EventName.SUBSCRIBE)
            AppTrack.trackMetaEvent("Subscribe")
        }
    }

    /**
     * The processing flag is cleared on Main while the error action runs on the IO scope. These
     * are two separate coroutines, so neither is ordered before the other.
     */
    override fun handleError(error: AdaptyError) {
        logDebug(error.message.toString())
        CoroutineScope(Dispatchers.Main).launch {
            _processing.update { false }
        }
        scope.launch { HandleErrorAction(error, this@AdaptyPurchaseManagerImpl).invoke() }
    }

    override fun loadPaywallView(
        placementId: PlacementId,
        activity: Activity,
        fromScreen: String
    ) {
        // These fields are written before loading starts, so later callbacks see this request even
        // if the load fails.
        this.hostActivity = activity
        this.placement = placementId
        this.fromScreen = fromScreen

        logDebug("loadPaywallView: ${placementId.id}")

        // Cancels any earlier load so only the most recent placement can publish its cache and
        // paywall.
        loadJob?.cancel()
        loadJob = scope.launch {
            val result = fetchPaywallIntoCache(placementId.id)
            // On failure, processing is cleared and currentPaywall becomes null. The emitted null
            // is filtered out of paywallFlow.
            if (!result) {
                logDebug("Failed to load paywall contents")
                _processing.update { false }
                _currentPaywall.update { null }
                _paywallFlow.emit(null)
                return@launch
            }

            _processing.update { false }

            val state = placementState(placementId)
            // The activity-to-placement mapping is recorded only after a successful load, so a
            // Close from an activity whose paywall never loaded is ignored. LoadPaywallViewAction
            // then runs only for PremiumActivity hosts.
            activityPlacements[activity] = placementId
            _currentPaywall.update { state.paywall }
            _paywallFlow.emit(state)
            (activity as? PremiumActivity)?.let { LoadPaywallViewAction(this@AdaptyPurchaseManagerImpl, placementId, it).invoke() }
        }
    }

    /**
     * getOrPut creates an empty cache for an unknown placement, so getPlacementState returns a
     * cache for any placement.
     */
    private fun placementState(placementId: PlacementId): PaywallCache =
        placementStates.getOrPut(placementId.id) { PaywallCache() }

    override fun getPlacementState(placement: PlacementId): PaywallCache = placementState(placement)

    override suspend fun handlePurchaseResult(
        result: AdaptyResult<AdaptyPurchaseResult>,
        activity: Activity,
        product: AdaptyPaywallProduct,
        finishCallback: AdaptyUiObserverModeHandler.PurchaseFinishCallback
    ) = ObserverPurchaseResultAction(result, this, activity as PremiumActivity, product, finishCallback).invoke()

    /** The Adapty profile's access level is the app's premium access. */
    override suspend fun onPremiumStatusChanged(active: Boolean) {
        ProfileReceivedAction(active, this).invoke()
    }

    override fun prefetchPaywall() {
        // Skips the launch when the prefetch placement's cache is already ready. Otherwise the
        // prefetch action runs on the IO scope.
        if (placementState(PrefetchPlacement).isReady) {
            return
        }

        scope.launch {
            PrefetchPaywallAction(this@AdaptyPurchaseManagerImpl).invoke()
        }
    }

    override fun trackPaywallCtaClick(
        product: AdaptyPaywallProduct,
        context: Context
    ) {
        // Nothing is tracked when no paywall is currently loaded.
        val paywall = _currentPaywall.value ?: return
        val placementType = placementTypeFor(placement, fromScreen)

        // Measures milliseconds since onPaywallShown. For example, shown at 1000 and clicked at
        // 4500 gives 3500. The result is 0 if the paywall was never shown, and a negative
        // difference is clamped to 0.
        val durationMs = if (paywallShownAt > 0L) {
            (System.currentTimeMillis() - paywallShownAt).toInt().coerceAtLeast(0)
        } else {
            0
        }

        // This when has no else branch, so every placement type placementTypeFor can return must
        // appear here for the code to compile.
        val paywallPlacement = when (placementType) {
            OnboardingEndPlacement -> PaywallViewEventParams.PaywallPlacement.ONBOARDING_END
            FeatureGatePlacement -> PaywallViewEventParams.PaywallPlacement.FEATURE_GATE
            SettingsPlacement -> PaywallViewEventParams.PaywallPlacement.SETTINGS
            PromoPlacement -> PaywallViewEventParams.PaywallPlacement.PROMO
        }

        // A product counts as a trial if any intro phase is a free trial or costs nothing.
        val hasTrial = product.subscriptionDetails?.introductoryOfferPhases?.any { phase ->
            phase.paymentMode?.name.equals("FREE_TRIAL", ignoreCase = true) ||
                phase.price.amount.compareTo(BigDecimal.ZERO) == 0
        } ?: false

        // Trimming and lowercasing mean case and surrounding spaces in the remote config value do
        // not affect the match against the HARD and SOFT values.
        val configuredType = paywall.remoteConfig?.dataMap?.get("paywall_type")
            ?.toString()
            ?.trim()
            ?.lowercase()
        // Without a configured type, onboarding paywalls count as hard and all others as soft.
        val paywallType = when (configuredType) {
            PaywallViewEventParams.PaywallType.HARD.value -> PaywallViewEventParams.PaywallType.HARD
            PaywallViewEventParams.PaywallType.SOFT.value -> PaywallViewEventParams.PaywallType.SOFT
            else -> if (placementType == OnboardingEndPlacement) {
                PaywallViewEventParams.PaywallType.HARD
            } else {
                PaywallViewEventParams.PaywallType.SOFT
            }
        }

        // A missing period counts as MONTHLY. A MONTH unit of 12 or more counts as ANNUAL: 12
        // months gives ANNUAL, 6 months gives MONTHLY. Units other than week, month and year count
        // as MONTHLY.
        val period = product.subscriptionDetails?.subscriptionPeriod
        val subscriptionPeriod = if (period == null) {
            PaywallViewEventParams.SubscriptionPeriod.MONTHLY
        } else {
            when (period.unit) {
                AdaptyPeriodUnit.WEEK -> PaywallViewEventParams.SubscriptionPeriod.WEEKLY
                AdaptyPeriodUnit.YEAR -> PaywallViewEventParams.SubscriptionPeriod.ANNUAL
                AdaptyPeriodUnit.MONTH -> if (period.numberOfUnits >= 12) {
                    PaywallViewEventParams.SubscriptionPeriod.ANNUAL
                } else {
                    PaywallViewEventParams.SubscriptionPeriod.MONTHLY
                }
                else -> PaywallViewEventParams.SubscriptionPeriod.MONTHLY
            }
        }

        // The price is sent as a Double, and a missing currency code is sent as an empty string.
        TalneviaEventTracker.trackPaywallCtaClick(
            PaywallCtaClickEventParams(
                paywallPlacement.value,
                paywall.variationId,
                product.localizedTitle,
                hasTrial,
                paywallType,
                product.vendorProductId,
                product.price.amount.toDouble(),
                product.price.currencyCode ?: "",
                durationMs,
                subscriptionPeriod
            ),
            context
        )
    }

    override fun onActionPerformed(action: AdaptyUI.Action, context: Context) {
        when (action) {
            AdaptyUI.Action.Close -> {
                // A Close whose context does not unwrap to an Activity is ignored.
                val targetActivity = findActivity(context) ?: return
                val closedPlacement = activityPlacements[targetActivity]
                if (closedPlacement == null) {
                    logDebug("ignore close, no placement for activity")
                    return
                }
                // A finishing or destroyed activity only has its mapping removed. The close action
                // is not run for it.
                if (targetActivity.isFinishing || targetActivity.isDestroyed) {
                    logDebug("ignore close on finishing activity placement=${closedPlacement.id}")
                    activityPlacements.remove(targetActivity)
                    return
                }
                handleUserClosedPaywall(closedPlacement, targetActivity)
            }

            is AdaptyUI.Action.OpenUrl -> {
                val url = action.url
                val webIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )

                // Checks that some app can handle the URL before starting the chooser, because
                // startActivity with no handler would throw ActivityNotFoundException.
                if (context.packageManager.resolveActivity(webIntent, 0) != null) {
                    context.startActivity(Intent.createChooser(webIntent, ""))
                }
            }

            is AdaptyUI.Action.Custom -> {
            }
        }
    }

    private fun handleUserClosedPaywall(placementId: PlacementId, activity: Activity) {
        // The close action runs on the main thread in a scope separate from the IO scope.
        CoroutineScope(Dispatchers.Main).launch {
            HandleUserClosedAction(placementId, this@AdaptyPurchaseManagerImpl, activity).invoke()
        }
    }

    override fun onAwaitingPurchaseParams(
        product: AdaptyPaywallProduct,
        context: Context,
        onPurchaseParamsReceived: AdaptyUiEventListener.PurchaseParamsCallback
    ): AdaptyUiEventListener.PurchaseParamsCallback.IveBeenInvoked {
        // Supplies default purchase parameters immediately and reports that the callback was
        // invoked, as this listener method's return type requires.
        onPurchaseParamsReceived(AdaptyPurchaseParameters.Builder().build())
        return AdaptyUiEventListener.PurchaseParamsCallback.IveBeenInvoked
    }

    override fun onLoadingProductsFailure(
        error: AdaptyError, context: Context
    ): Boolean {
        // Load failures go through the shared error path, which clears the processing flag.
        handleError(error)
        return false
    }

    override fun onPaywallClosed() {
        // User-driven close is handled in onActionPerformed(Action.Close).
        logDebug("onPaywallClosed SDK lifecycle ignored")
    }

    override fun onPaywallShown(context: Context) {
        paywallShownAt = System.currentTimeMillis()
        logDebug("Paywall shown")
    }

    override fun onPurchaseFailure(
        error: AdaptyError,
        product: AdaptyPaywallProduct,
        context: Context
    ) {
        handleError(error)
    }

    override fun onPurchaseFinished(
        purchaseResult: AdaptyPurchaseResult,
        product: AdaptyPaywallProduct,
        context: Context
    ) {
        // Only Success has an effect here. Pending and UserCanceled leave state unchanged.
        when (purchaseResult) {
            is AdaptyPurchaseResult.Pending -> {

            }

            is AdaptyPurchaseResult.Success -> {
                logPurchaseSuccess(product, context)
                // Order matters: processing is cleared, the finished action runs to completion,
                // and only then is the host activity finished on Main.
                scope.launch {
                    _processing.update { false }
                    PurchaseFinishedAction(this@AdaptyPurchaseManagerImpl).invoke()
                    withContext(Dispatchers.Main) {
                        hostActivity?.finish()
                    }
                }
            }

            is AdaptyPurchaseResult.UserCanceled -> {

            }
        }
    }

    override fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context) {
        // The SDK's purchase start counts as the paywall CTA click for tracking.
        trackPaywallCtaClick(product, context)
    }

    override fun onProductSelected(product: AdaptyPaywallProduct, context: Context) {
    }

    override fun onRenderingError(error: AdaptyError, context: Context) {
        handleError(error)
    }

    /**
     * Follows the same pattern as handleError: processing is cleared on Main and the failure
     * action runs on the IO scope.
     */
    override fun onRestoreFailure(error: AdaptyError, context: Context) {
        logDebug("restore failure: ${error.adaptyErrorCode} ${error.message}")
        CoroutineScope(Dispatchers.Main).launch {
            _processing.update { false }
        }
        scope.launch { RestoreFailureAction(error, this@AdaptyPurchaseManagerImpl).invoke() }
    }

    override fun onRestoreStarted(context: Context) {
        logDebug("restore started, placement=${placement.id}")
    }

    override fun onRestoreSuccess(profile: AdaptyProfile, context: Context) {
        // A missing entry for the configured access level counts as inactive.
        val isPremiumCurrentlyActive = profile.accessLevels[config.accessLevel]?.isActive == true
        logDebug("restore success, premium active=$isPremiumCurrentlyActive")

        val restored = if (isPremiumCurrentlyActive) {
            profile.accessLevels[config.accessLevel]?.let { entitlement ->
                val productId = entitlement.vendorProductId.substringBefore(':')
                // Looks for a title among the products of every cached placement, falling back to
                // the product id when none matches.
                val productName = placementStates.values
                    .flatMap { it.products }
                    .firstOrNull { it.vendorProductId == productId }
                    ?.localizedTitle ?: productId
                RestoredSubscription(
                    productTitle = productName,
                    isLifetime = entitlement.isLifetime,
                    willRenew = entitlement.willRenew,
                    expiresOn = entitlement.expiresAt
                        ?.take(10)
                        ?.let { dateString ->
                            runCatching {
                                // Only the first ten characters, the yyyy-MM-dd date part, are
                                // parsed as a UTC date. Unparseable input gives a null expiry
                                // instead of throwing.
                                SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                                    timeZone = TimeZone.getTimeZone("UTC")
                                }.parse(dateString)
                            }.getOrNull()
                        },
                    isInGracePeriod = entitlement.isInGracePeriod
                )
            }
        } else {
            null
        }

        // The action receives whether an active entitlement was found, along with its details or
        // null.
        scope.launch { RestoreSuccessAction(restored != null, this@AdaptyPurchaseManagerImpl, restored).invoke() }
        CoroutineScope(Dispatchers.Main).launch {
            // The host screen closes only when premium is active and its details were built.
            if (isPremiumCurrentlyActive && restored != null) {
                hostActivity?.finish()
            }
        }
    }

    private companion object {
        const val TAG = "PURCHASE_MANAGER_TAG"
    }
}
