/*
 * Presents a placement's cached paywall, fetching it once if it is not ready. The paywall, view
 * configuration and products go to PresentPaywallAction on the main thread. Before that, the
 * manager's placement and current paywall are set and the show is logged.
 */
package com.talnevia.billing

import android.util.Log
import com.adapty.Adapty
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity
import logging.ExecutorLogger
import billing.paywall.PlacementId
import com.ironsource.sh
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadPaywallViewAction(
    private val manager: AdaptyPurchaseManagerImpl,
    private val placement: PlacementId,
    private val activity: PremiumActivity
) {
    suspend operator fun invoke() {
        if (!manager.getPlacementState(placement).isReady) {
            Log.d("PURCHASE_MANAGER_TAG", "fetching paywall: ${placement.id}")
            // The state is read again below because this fetch fills the cache.
            manager.fetchPaywallIntoCache(placement.id)
        }
        if (manager.getPlacementState(placement).isReady) {
            val cache = manager.getPlacementState(placement)
            val paywall = cache.paywall
            val config = cache.viewConfiguration
            val products = cache.products.toList()
            // isReady is not taken as proof that both parts exist, so they are checked before the
            // manager is changed.
            if (paywall == null || config == null) {
                Log.e("PURCHASE_MANAGER_TAG", "Cannot present paywall, cache incomplete for ${placement.id}")
                return
            }
            if (products.isEmpty()) {
                Log.e("PURCHASE_MANAGER_TAG", "Cannot present paywall, no products for ${placement.id}")
                return
            }
            manager.placement = placement
            manager.currentPaywallState.value = paywall
            Adapty.logShowPaywall(paywall, sh(manager, 22))
            withContext(Dispatchers.Main) {
                PresentPaywallAction(activity, manager, placement, config, products).invoke()
            }
            return
        }
        // Reached only when the fetch left the placement not ready; nothing is presented.
        ExecutorLogger.log(Log.e("PURCHASE_MANAGER_TAG", "paywall cache still incomplete: ${placement.id}"))
    }
}
