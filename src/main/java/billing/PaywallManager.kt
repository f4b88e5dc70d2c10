package billing

import android.app.Activity
import billing.paywall.PaywallCache
import billing.paywall.PaywallUiState
import billing.paywall.PlacementId
import com.adapty.models.AdaptyPaywall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * What the paywall screen asks of the purchase manager: load and show a placement's paywall,
 * prefetch the next one, and the flows of the paywall shown, its products and the screen's next
 * state.
 */
interface PaywallManager {
    /** True while a purchase or restore is running. */
    val isProcessing: StateFlow<Boolean>

    /** The loaded placement's paywall and products. */
    val paywallFlow: Flow<PaywallCache>

    /** The paywall on screen; null before one is loaded. */
    val currentPaywall: StateFlow<AdaptyPaywall?>

    /** The next state the paywall screen shows; null once it has been handled. */
    val paywallSource: MutableStateFlow<PaywallUiState?>

    fun loadPaywallView(placementId: PlacementId, activity: Activity, fromScreen: String)

    fun prefetchPaywall()
}
