package app.premium

import kotlinx.coroutines.flow.StateFlow

/** The app's purchases: whether the user has premium access. */
interface PurchaseRepository {
    val processingFlow: StateFlow<Boolean>
}
