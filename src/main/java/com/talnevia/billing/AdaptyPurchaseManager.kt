package com.talnevia.billing

import android.app.Activity
import android.content.Context
import app.premium.PurchaseRepository
import billing.PaywallManager
import billing.paywall.AdaptyPurchaseConfig
import billing.paywall.PaywallCache
import billing.paywall.PaywallUiState
import billing.paywall.PlacementId
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.listeners.AdaptyUiObserverModeHandler
import com.adapty.utils.AdaptyResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The purchase manager the app's screens see: the premium access that follows the Adapty profile
 * (processingFlow), what the paywall screen shows next (paywallSource), and the paywall screen
 * bound to it between its onStart and onStop. AdaptyPurchaseManagerImpl fills in the paywall work.
 */
abstract class AdaptyPurchaseManager : PurchaseRepository, PaywallManager {

    abstract val config: AdaptyPurchaseConfig

    abstract val scope: CoroutineScope

    /** True while the configured access level is active. */
    val processingState = MutableStateFlow(false)

    override val processingFlow: StateFlow<Boolean> = processingState.asStateFlow()

    /** The next state the paywall screen shows; null once it has been handled. */
    override val paywallSource = MutableStateFlow<PaywallUiState?>(null)

    /** The paywall screen while it is started. */
    var activity: Activity? = null
        private set

    /** What the bound screen is told when the user closes its paywall. */
    var closeListener: Any? = null
        private set

    fun bindHost(activity: Activity, closeListener: Any?) {
        this.activity = activity
        this.closeListener = closeListener
    }

    /** Unbinds only the screen that is bound, so a stopping old screen cannot unbind a new one. */
    fun unbindHost(activity: Activity) {
        if (this.activity === activity) {
            this.activity = null
            closeListener = null
        }
    }

    /** Starts following the Adapty profile: an active access level is premium access. */
    protected fun listenToProfile() {
        Adapty.setOnProfileUpdatedListener(ProfileListener(this))
    }

    abstract fun handleError(error: AdaptyError)

    abstract fun trackPaywallCtaClick(product: AdaptyPaywallProduct, context: Context)

    abstract fun getPlacementState(placement: PlacementId): PaywallCache

    abstract suspend fun handlePurchaseResult(
        result: AdaptyResult<AdaptyPurchaseResult>,
        activity: Activity,
        product: AdaptyPaywallProduct,
        finishCallback: AdaptyUiObserverModeHandler.PurchaseFinishCallback
    )

    abstract suspend fun onPremiumStatusChanged(active: Boolean)
}
