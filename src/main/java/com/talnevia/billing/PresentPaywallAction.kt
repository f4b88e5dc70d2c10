/*
 * Builds an Adapty paywall view for a placement and publishes it to the manager as
 * ShowPaywallView. This happens only while the activity is the manager's current one and still
 * alive. The manager and its uiListener are passed to the view. The activity is recorded against
 * the placement, and HandleUserClosedAction removes that entry again.
 */
package com.talnevia.billing

import android.util.Log
import billing.paywall.PlacementId
import billing.paywall.ShowPaywallView
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyCustomAssets
import com.adapty.ui.AdaptyPaywallInsets
import com.adapty.ui.AdaptyUI
import com.adapty.ui.listeners.AdaptyUiTagResolver
import com.adapty.ui.listeners.AdaptyUiTimerResolver
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity

internal class PresentPaywallAction(
    private val activity: PremiumActivity,
    private val manager: AdaptyPurchaseManagerImpl,
    private val placement: PlacementId,
    private val configuration: AdaptyUI.LocalizedViewConfiguration,
    private val products: List<AdaptyPaywallProduct>
) {
    suspend operator fun invoke() {
        // A replaced or dying activity gets no view, so a late load cannot attach a paywall to a
        // screen the user has left.
        if (manager.activity != activity || activity.isFinishing || activity.isDestroyed) {
            Log.e("PURCHASE_MANAGER_TAG", "Cannot present paywall, activity not valid for ${placement.id}")
            return
        }
        Log.d("PURCHASE_MANAGER_TAG", "presenting paywall: ${placement.id}")
        manager.activityPlacements[activity] = placement
        val paywallView = AdaptyUI.getPaywallView(
            activity,
            configuration,
            products,
            manager,
            AdaptyPaywallInsets.NONE,
            AdaptyCustomAssets.Empty,
            AdaptyUiTagResolver.DEFAULT,
            AdaptyUiTimerResolver.DEFAULT,
            manager.uiListener
        )
        manager.paywallSource.value = ShowPaywallView(paywallView, placement)
    }
}
