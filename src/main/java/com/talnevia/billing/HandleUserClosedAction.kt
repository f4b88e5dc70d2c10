/*
 * Handles the user closing a paywall placement shown in a PremiumActivity. The activity's
 * placement entry is dropped first. The next screen is chosen only when the result holder exists,
 * its activity is alive and that activity still shows the closed placement. The primary placement
 * leads to the follow-up paywall, the follow-up leads to main or an interstitial, and others
 * cancel the activity. The paywall source then ends on SkipPaywall.
 */
package com.talnevia.billing

import android.app.Activity
import android.util.Log
import ads.InterAdErrorListener
import ads.InterAdListener
import paywall.DataStoreRemoteConfigRepository as TimeoutRunnable
import logging.ExecutorLogger
import paywall.FallbackPlacement
import paywall.FollowUpPlacement
import billing.paywall.PlacementId
import paywall.PrimaryPlacement
import billing.paywall.SkipPaywall
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.hide
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.isRemoteShowAd

internal class HandleUserClosedAction(
    private val closedPlacement: PlacementId,
    private val manager: AdaptyPurchaseManagerImpl,
    private val activity: Activity
) {
    suspend operator fun invoke() {
        Log.d("PURCHASE_MANAGER_TAG", "user closed paywall placement=${closedPlacement.id}")
        // Removed before any branch runs, so the map no longer ties this activity to the closed
        // paywall.
        manager.activityPlacements.remove(activity)

        val callback = manager.resultHolder
        if (callback == null) {
            ExecutorLogger.log(Log.w("PURCHASE_MANAGER_TAG", "paywallCloseListener is null on user close"))
        } else {
            val target = callback.activity
            val paywallTarget = target as PremiumActivity
            if (!paywallTarget.isFinishing && !paywallTarget.isDestroyed) {
                // A close from a placement the activity has already moved past is only logged; it
                // causes no navigation.
                if (closedPlacement != paywallTarget.placement) {
                    Log.d("PaywallTrace", "ignore close for ${closedPlacement.id}, current=${paywallTarget.placement.id}")
                } else {
                    Log.d("PaywallTrace", "paywallCloseListener: ${closedPlacement.id}")
                    when (closedPlacement) {
                        PrimaryPlacement -> paywallTarget.navigateToFollowUpPaywall()
                        FollowUpPlacement -> {
                            Log.d("PaywallTrace", "onFollowUpPaywallClosedByUser allowed=${paywallTarget.stopped} displayed=${paywallTarget.pendingShow}")
                            // When shouldShowAds is false, the follow-up close goes straight to
                            // main without checking readiness.
                            if (!paywallTarget.shouldShowAds) {
                                paywallTarget.navigateToMain()
                            } else if (paywallTarget.pendingShow && paywallTarget.stopped) {
                                // If navigatedAway is already set, this close does nothing beyond
                                // the final SkipPaywall.
                                if (!paywallTarget.navigatedAway) {
                                    paywallTarget.trackPaywallDismiss()
                                    // Clearing stopped makes a second close during this flow fail
                                    // the pendingShow && stopped check, so it is only logged.
                                    paywallTarget.stopped = false
                                    paywallTarget.binding.frmPaywallView.hide()
                                    (paywallTarget.binding.includedBinding as app.binding.ListPlaceholderBinding).root.hide()
                                    paywallTarget.setResult(Activity.RESULT_CANCELED)
                                    Log.d("PaywallTrace", "showInterstitialAfterSkip called")
                                    // A remote flag decides whether an interstitial follows the
                                    // follow-up paywall; without it the user goes to main.
                                    if (!isRemoteShowAd("is_paywall_interstitial_show")) {
                                        paywallTarget.navigateToMain()
                                    } else {
                                        paywallTarget.navigatedAway = false
                                        paywallTarget.retryCount = 0
                                        // Pending handler callbacks are cleared so the new timeout
                                        // is the only one queued.
                                        paywallTarget.handler.removeCallbacksAndMessages(null)
                                        val timeoutRunnable = TimeoutRunnable(paywallTarget, 0)
                                        // The timeout fires after 15000 ms (15 s), and the same
                                        // runnable is given to both InterAdListener instances.
                                        paywallTarget.handler.postDelayed(timeoutRunnable, 15000L)
                                        AdsManagerX.loadInterAd(
                                            paywallTarget,
                                            AdConfigManager.INTER_AD_SPLASH,
                                            InterAdListener(paywallTarget, timeoutRunnable, 0),
                                            InterAdErrorListener(paywallTarget, 2),
                                            InterAdListener(paywallTarget, timeoutRunnable, 1)
                                        )
                                    }
                                }
                            } else {
                                Log.d("PaywallTrace", "blocked interstitial: paywall 2 not ready for close")
                            }
                        }
                        else -> {
                            // FallbackPlacement goes to main after cancelling; any other placement
                            // just finishes with RESULT_CANCELED.
                            paywallTarget.trackPaywallDismiss()
                            paywallTarget.setResult(Activity.RESULT_CANCELED)
                            if (paywallTarget.placement == FallbackPlacement) paywallTarget.navigateToMain() else paywallTarget.finish()
                        }
                    }
                }
            }
        }
        // Set after every branch, including a null holder, a finishing activity or an ignored
        // stale close, so each still publishes SkipPaywall.
        manager.paywallSource.value = SkipPaywall(closedPlacement)
    }
}
