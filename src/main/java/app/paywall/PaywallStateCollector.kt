/*
 * Routes values from three different flows to one handler, chosen by kind. Kind 0 takes a loaded
 * AdaptyPaywall, stores it on the PremiumActivity and reports a paywall-view event built from the
 * placement's products. Kind 1 reacts to PaywallUiState values: it shows restore results, mounts
 * the paywall view, or leaves the screen on errors. Any other kind hands a SessionSettings value
 * to the target. The target is untyped and is cast inside each branch, so a target and kind that
 * do not match fail on the first emission. The restore branches also set the purchase manager's
 * paywallSource back to null once their message is shown.
 */
package app.paywall

import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import app.binding.ListPlaceholderBinding
import app.onboarding.AdaptyCallbackHandler
import billing.paywall.ErrorResult
import billing.paywall.PaywallDismissed
import billing.paywall.PaywallIdle
import billing.paywall.PaywallUiState
import billing.paywall.PlacementMain
import billing.paywall.PlacementSecondary
import billing.paywall.PlacementTertiary
import billing.paywall.PurchasesRestored
import billing.paywall.RestoreFailed
import billing.paywall.ShowPaywallView
import billing.paywall.SkipPaywall
import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyPaywall
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.talnevia.billing.AdaptyPurchaseManager
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.talnevia.elysiumsdk.tracker.PaywallViewEventParams
import kotlinx.coroutines.flow.FlowCollector
import settings.SessionSettings
import paywall.PaywallEventMapper.isTrial as isTrialProduct
import paywall.PaywallEventMapper.paywallIdFor as toPaywallPlacement
import paywall.PaywallEventMapper.paywallTypeFor as toPaywallType
import paywall.PaywallEventMapper.placementTypeFor
import java.text.DateFormat
import java.util.TimeZone

/**
 * Both target and kind are fixed at construction, and kind decides which branch of emit runs. For
 * kinds 0 and 1 the target must be a PremiumActivity, and its viewModel must be an
 * AdaptyPurchaseManager.
 */
class PaywallStateCollector(
    val target: Any,
    val kind: Int
) : FlowCollector<Any?> {
    /**
     * Runs once for each value the collected flow emits. Only kind 0 accepts null; the other
     * branches cast to non-null types, so a null value there throws.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A null paywall ends the call before the activity is changed or any event is
                // sent.
                val paywall = value as AdaptyPaywall? ?: return
                val activity = target as PremiumActivity
                activity.paywall = paywall
                paywall.variationId
                PremiumActivity.SOURCE_INDEX
                paywall.name
                val tracker = TalneviaEventTracker
                val paywallManager = activity.viewModel
                val placementId = activity.placement
                val purchaseManager = paywallManager as AdaptyPurchaseManager
                // The products are copied into one list, and every pipe-joined field below is
                // built from it, so all of those fields list the products in the same order.
                val normalProducts = purchaseManager.getPlacementState(placementId).products.toList()
                val fromScreen =
                    activity.intent.getStringExtra("fromScreen") ?: ""
                val placementType =
                    placementTypeFor(placementId, fromScreen)
                val placementName = toPaywallPlacement(placementType)
                val variationId1 = paywall.variationId
                val hasTrial = normalProducts.any { isTrialProduct(it) }
                // Vendor ids are joined with "|", so products with ids a and b give "a|b".
                val paywallProductIds =
                    normalProducts.joinToString("|") { it.vendorProductId }
                val firstProduct = normalProducts.firstOrNull()
                // The currency comes from the first product only, and falls back to an empty
                // string when there are no products.
                val currency =
                    firstProduct?.price?.currencyCode ?: ""
                val paywallState =
                    toPaywallType(paywall, placementType)
                val normalProductIds =
                    normalProducts.joinToString("|") { it.vendorProductId }
                val normalPrices =
                    normalProducts.joinToString("|") { it.localizedPrice }
                // Periods the same way, each as the product's plan length (weekly, monthly, annual).
                val normalPeriods =
                    normalProducts.joinToString("|") { AdaptyCallbackHandler(4)(it) as String }
                // The arguments are positional, so their order must match PaywallViewEventParams:
                // prices come before currency, and product ids come before periods.
                val eventParams = PaywallViewEventParams(
                    placementName, variationId1, hasTrial, normalPrices,
                    currency, paywallState, paywallProductIds, normalPeriods
                )
                val appContext = activity.applicationContext
                // The event is sent with the application context, not the activity itself.
                tracker.trackPaywallView(eventParams, appContext)
                return
            }
            1 -> {
                val uiState = value as PaywallUiState
                val activity = target as PremiumActivity
                // While splashActive is false, every UI state is logged and dropped, including
                // errors and dismissals.
                if (!activity.splashActive) {
                    Log.d(
                        "PaywallTrace",
                        "handleUiState ignored, activity navigating away"
                    )
                    return
                }
                val activityPlacement = activity.placement.id
                Log.d(
                    "PaywallTrace", "handleUiState: $uiState activityPlacement=$activityPlacement"
                )
                val paywallManager = activity.viewModel
                // These three callbacks are built for every state, but only the restore and idle
                // branches use them.
                val onDismiss = AppState(activity, 1)
                val showMessage = AppVisibilityState(activity, 1)
                val showModal = com.google.ads.mediation.moloco.a_2(activity, 10)
                // The branches are checked in order. PaywallIdle is matched by equality and every
                // other state by type.
                when {
                    uiState is PurchasesRestored -> {
                        val subscription = uiState.subscription
                        // The list always starts with one fixed line. Without a subscription, that
                        // line is the whole message.
                        val messages =
                            mutableListOf(activity.getString(2131952196))
                        // Example: a renewing, non-lifetime subscription that has an expiry date
                        // and no grace period gives three lines (the fixed line, the title line
                        // and the renewal line), joined with "\n".
                        val message: CharSequence = if (subscription == null) {
                            messages.first()
                        } else {
                            messages.add(
                                activity.getString(
                                    2131952194,
                                    subscription.productTitle
                                )
                            )
                            // A lifetime purchase gets a fixed line in place of any expiry date.
                            if (subscription.isLifetime) {
                                messages.add(
                                    activity.getString(2131952192)
                                )
                            } else {
                                val expiresOn = subscription.expiresOn
                                // When there is no expiry date, no date line is added at all.
                                if (expiresOn != null) {
                                    // Style 1 is DateFormat.LONG. Formatting in UTC keeps the
                                    // shown day from shifting with the device's time zone.
                                    val dateFormat = DateFormat.getDateInstance(1)
                                    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                                    val formatted = dateFormat.format(expiresOn)
                                    // willRenew picks one of two string resources, and both take
                                    // the formatted date as their argument.
                                    val renewalMessage = if (subscription.willRenew) {
                                        activity.getString(
                                            2131952195,
                                            formatted
                                        )
                                    } else {
                                        activity.getString(
                                            2131952189,
                                            formatted
                                        )
                                    }
                                    messages.add(renewalMessage)
                                }
                            }
                            // The grace-period line is checked separately, so it can follow either
                            // the lifetime line or the date line.
                            if (subscription.isInGracePeriod) {
                                messages.add(
                                    activity.getString(2131952191)
                                )
                            }
                            messages.joinToString("\n")
                        }
                        showModal.invoke(message, onDismiss)
                        (paywallManager as AdaptyPurchaseManager).paywallSource.value = null
                    }
                    uiState == PaywallIdle -> {
                        // Idle shows a fixed message through the same modal, but with its own
                        // callback instead of onDismiss.
                        val newValue = activity.getString(2131952193)
                        showModal.invoke(
                            newValue,
                            com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view.a_2(6)
                        )
                        (paywallManager as AdaptyPurchaseManager).paywallSource.value = null
                    }
                    uiState is RestoreFailed -> {
                        val newValue = activity.getString(2131952190)
                        // A failed restore uses showMessage instead of the modal, and passes no
                        // dismiss callback.
                        showMessage.invoke(newValue)
                        (paywallManager as AdaptyPurchaseManager).paywallSource.value = null
                    }
                    uiState is ShowPaywallView -> {
                        val mainPlacement = PlacementMain
                        val secondaryPlacement = PlacementSecondary
                        // A ShowPaywallView for a different placement is logged and ignored, so
                        // only the activity's own placement can mount a view.
                        if (uiState.placementId != activity.placement) {
                            Log.d(
                                "PaywallTrace", "ignore ShowPaywallView for " + uiState.placementId.id + ", activity=" + activity.placement.id
                            )
                            return
                        }
                        val paywallView = uiState.paywallView
                        // A view can have only one parent, so the paywall view is detached from
                        // any earlier parent first; otherwise addView would throw
                        // IllegalStateException.
                        val parent = paywallView.parent
                        ((parent as? ViewGroup)?.removeView(paywallView))
                        val listPlaceholder = activity.binding.includedBinding as ListPlaceholderBinding
                        AppUtils.hideView(listPlaceholder.layout)
                        val includedView = activity.binding.includedView as FrameLayout
                        // The container is emptied first, so the paywall view ends up as its only
                        // child.
                        includedView.removeAllViews()
                        val includedView2 = activity.binding.includedView as FrameLayout
                        includedView2.addView(paywallView)
                        // For the secondary placement, timeoutRunnable is rescheduled to run 1000
                        // ms from now. Removing it first leaves at most one pending run.
                        if (activity.placement == secondaryPlacement) {
                            activity.pendingShow = true
                            activity.stopped = false
                            val handler = activity.handler
                            val timeoutRunnable = activity.timeoutRunnable
                            handler.removeCallbacks(timeoutRunnable)
                            handler.postDelayed(timeoutRunnable, 1000L)
                        }
                        // This is set for every placement, at the moment the view has been
                        // mounted.
                        activity.startTimeMillis = System.currentTimeMillis()
                        // Only the main placement calls prefetchPaywall after its view is shown.
                        if (activity.placement == mainPlacement) {
                            (activity.viewModel as AdaptyPurchaseManager).prefetchPaywall()
                            return
                        }
                        return
                    }
                    uiState is SkipPaywall -> {
                        // A SkipPaywall for another placement is only logged, and a matching one
                        // is also not acted on here.
                        if (uiState.placementId != activity.placement) {
                            Log.d(
                                "PaywallTrace", "ignore SkipPaywall for " + uiState.placementId.id + ", activity=" + activity.placement.id
                            )
                            return
                        }
                        Log.d(
                            "PaywallTrace", "SkipPaywall state ignored (handled by close listener)"
                        )
                        return
                    }
                    uiState is ErrorResult -> {
                        val mainPlacement = PlacementMain
                        val secondaryPlacement = PlacementSecondary
                        val listPlaceholder = activity.binding.includedBinding as ListPlaceholderBinding
                        AppUtils.hideView(listPlaceholder.layout)
                        // When the error has no message, the toast falls back to a string
                        // resource.
                        val errorMessage = uiState.error.message ?: activity.getString(2131953327)
                        AppUtils.showToast(activity, errorMessage)
                        val adaptyErrorCode = uiState.error.adaptyErrorCode
                        // For these two codes the toast is shown and the user stays on the
                        // paywall; any other code leaves the screen.
                        val errorsToIgnore = listOf(
                            AdaptyErrorCode.WRONG_PARAMETER, AdaptyErrorCode.NO_PURCHASES_TO_RESTORE
                        )
                        if (!errorsToIgnore.contains(adaptyErrorCode)) {
                            // lazyAdCallback.value is cast to Boolean, so for the secondary
                            // placement it must hold a non-null Boolean.
                            if (activity.placement == secondaryPlacement && (activity.lazyAdCallback.value as Boolean)) {
                                activity.navigateToMain()
                            } else if (activity.placement == mainPlacement) {
                                activity.navigateToFollowUpPaywall()
                            } else {
                                // Example: a secondary placement whose flag is false ends up here,
                                // sets result 0 (RESULT_CANCELED) and finishes; the tertiary
                                // placement goes to the main screen instead of finishing.
                                activity.trackPaywallDismiss()
                                activity.setResult(0)
                                if (activity.placement == PlacementTertiary) {
                                    activity.navigateToMain()
                                } else {
                                    activity.finish()
                                }
                            }
                            return
                        }
                        return
                    }
                    uiState is PaywallDismissed -> {
                        // Unlike ShowPaywallView and SkipPaywall, this branch does not check the
                        // placement.
                        AppUtils.onPurchaseSuccess(activity)
                        return
                    }
                    else -> {
                        // Any other state is ignored.
                        return
                    }
                }
            }
            else -> {
                // In this branch the value must be a non-null SessionSettings and the target must
                // be a c_2, or the casts throw.
                val config = value as SessionSettings
                (target as com.google.firebase.sessions.c_2).c.set(config)
                return
            }
        }
    }
}
