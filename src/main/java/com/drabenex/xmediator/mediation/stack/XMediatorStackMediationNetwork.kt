/*
 * Connects the BidMachine SDK to the mediation core both as a client-side bidder and as a
 * mediation network. initialize validates the configuration map, sets up the SDK globally and
 * stores the context. The three bidder factories depend on that stored context, so initialize must
 * succeed before they are called. The mediation factories do not use the stored context. Instead
 * they expect the caller to have put a prepared SDK request object into the configuration map, and
 * each of them applies consent to the SDK first.
 */
package com.drabenex.xmediator.mediation.stack

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackBannerBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackInterstitialBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackVideoBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackBannerAdapter
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackInterstitialAdapter
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackRewardedAdapter
import com.drabenex.xmediator.mediation.stack.entities.Consent
import com.drabenex.xmediator.mediation.stack.entities.StackInitParams
import com.drabenex.xmediator.mediation.stack.utils.Stack
import io.bidmachine.BidMachine
import io.bidmachine.TargetingParams
import io.bidmachine.banner.BannerRequest
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.rewarded.RewardedRequest
import java.lang.ref.WeakReference

class XMediatorStackMediationNetwork : ClientBidderNetwork, MediationNetwork {

    /**
     * Set only inside the success branch of initialize. While it is null, every bidder factory
     * returns InvalidConfiguration instead of building an adapter.
     */
    private var context: Context? = null

    override suspend fun initialize(
        networkConfiguration: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Validation runs first and produces either an error or StackInitParams. flatMap runs SDK
        // setup only on success, so a missing seller_id leaves the SDK and the stored context
        // untouched.
        return run {
            // seller_id is the only required key. A missing value or a non-String value gives an
            // Initialization error. The other string keys may be absent and stay null.
            val sellerId = networkConfiguration["seller_id"] as? String
            val storeUrl = networkConfiguration["store_url"] as? String
            val storeId = networkConfiguration["store_id"] as? String
            val consent = Consent.fromParams(networkConfiguration)
            // A missing key turns into the text "null", so it reads as false. A Boolean true or
            // the string "TRUE" reads as true, while "yes" or 1 reads as false.
            val test = networkConfiguration["test"].toString().toBoolean()
            val verbose = networkConfiguration["verbose"].toString().toBoolean()
            if (sellerId == null) {
                AdapterLoadError.Initialization.error()
            } else {
                StackInitParams(sellerId, storeUrl, storeId, consent, test, verbose).success()
            }
        }
            .flatMap { initParams ->
                this.context = context
                // The SDK calls here change global SDK state, so they affect every adapter this
                // network creates later.
                BidMachine.initialize(context, initParams.sellerId)
                BidMachine.setTestMode(initParams.test)
                BidMachine.setLoggingEnabled(initParams.verbose)
                Stack.applyConsentToSdk(initParams.consent)

                // Targeting params are set only when store_url is present. Without it, no
                // targeting params are set here.
                initParams.storeUrl?.let {
                    val targetingParams = TargetingParams()
                    targetingParams.storeUrl = it
                    BidMachine.setTargetingParams(targetingParams)
                }

                Unit.success()
            }
    }

    /**
     * Passes the banner size, bid slot and consent from the bidder configuration straight into the
     * adapter, together with the context saved by initialize.
     */
    override suspend fun createBannerBidderAdapter(configuration: BannerBidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        return when (val context = context) {
            null -> AdapterLoadError.InvalidConfiguration.error()
            else -> StackBannerBidderAdapter(
                bannerSize = configuration.bannerSize,
                bidSlot = configuration.bidSlot,
                context = context,
                consentConfiguration = configuration.consent
            ).success()
        }
    }

    override suspend fun createBannerAdapter(size: BannerSize, networkConfiguration: Map<String, Any?>, context: Application, activity: WeakReference<Activity>): Either<AdapterLoadError, BannerAdapter> {
        val consent = Consent.fromParams(networkConfiguration)

        // Consent is applied before the request is checked, so it reaches the SDK even when
        // adapter creation then fails.
        Stack.applyConsentToSdk(consent)

        // A missing key, or a value that is not a BannerRequest, gives InvalidConfiguration. A
        // request with no auction result gives RequestFailed with reason "no_auction". Only a
        // request that has been auctioned produces an adapter.
        return when (val adRequest = networkConfiguration["banner_request"] as? BannerRequest) {
            null -> AdapterLoadError.InvalidConfiguration.error()
            else -> when (adRequest.auctionResult) {
                null -> AdapterLoadError.RequestFailed(reason = "no_auction").error()
                else -> StackBannerAdapter(
                    adRequest,
                    context
                ).success()
            }
        }
    }

    /**
     * Same pattern as the banner bidder, but with no size. It still needs the context saved by
     * initialize.
     */
    override suspend fun createInterstitialBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        return when (val context = context) {
            null -> AdapterLoadError.InvalidConfiguration.error()
            else -> StackInterstitialBidderAdapter(
                bidSlot = configuration.bidSlot,
                context = context,
                consentConfiguration = configuration.consent
            ).success()
        }
    }

    override suspend fun createInterstitialAdapter(networkConfiguration: Map<String, Any?>, context: Application, activity: WeakReference<Activity>): Either<AdapterLoadError, InterstitialAdapter> {
        val consent = Consent.fromParams(networkConfiguration)

        Stack.applyConsentToSdk(consent)

        // Uses the same checks as the banner path, applied to the "interstitial_request" key and
        // the InterstitialRequest type.
        return when (val adRequest = networkConfiguration["interstitial_request"] as? InterstitialRequest) {
            null -> AdapterLoadError.InvalidConfiguration.error()
            else -> when (adRequest.auctionResult) {
                null -> AdapterLoadError.RequestFailed(reason = "no_auction").error()
                else -> StackInterstitialAdapter(
                    adRequest,
                    context
                ).success()
            }
        }
    }

    /**
     * Video bidding uses its own adapter type but the same context requirement as the other
     * bidders.
     */
    override suspend fun createVideoBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        return when (val context = context) {
            null -> AdapterLoadError.InvalidConfiguration.error()
            else -> StackVideoBidderAdapter(
                bidSlot = configuration.bidSlot,
                context = context,
                consentConfiguration = configuration.consent
            ).success()
        }
    }

    override suspend fun createRewardedAdapter(networkConfiguration: Map<String, Any?>, context: Application, activity: WeakReference<Activity>): Either<AdapterLoadError, RewardedAdapter> {
        val consent = Consent.fromParams(networkConfiguration)

        Stack.applyConsentToSdk(consent)

        // Uses the same checks as the banner path, applied to the "rewarded_request" key and the
        // RewardedRequest type.
        return when (val adRequest = networkConfiguration["rewarded_request"] as? RewardedRequest) {
            null -> AdapterLoadError.InvalidConfiguration.error()
            else -> when (adRequest.auctionResult) {
                null -> AdapterLoadError.RequestFailed(reason = "no_auction").error()
                else -> StackRewardedAdapter(
                    adRequest,
                    context
                ).success()
            }
        }
    }

    /**
     * Ignores both arguments and reports the SDK's own global state. The result is always a
     * success, wrapping either true or false.
     */
    override suspend fun isInitialized(networkConfiguration: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> =
        BidMachine.isInitialized().success()

}
