/*
 * Routes one Function1 entry point to one of many actions, chosen by the integer kind fixed at
 * construction, and casts target and arg to the types that kind expects. Kinds 0, 1, 3, 5 and 6
 * receive an Either from an ad request resolver: on Success they start a Google Mobile Ads load
 * with the built AdRequest, and on Error they report the AdapterLoadError through the adapter.
 * Kinds 2, 4, 7, 8 and 10 to 14 receive a SafeContinuation and start a bid, load or token request
 * whose callback is given that continuation, while kind 9 simply resumes its target continuation.
 * Kinds 15 to 28 forward target and arg to static functions in other SDKs and return their result,
 * and any other kind goes to Banner impression tracking. A kind paired with the wrong target or
 * arg type fails with a ClassCastException.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context
import java.lang.ref.WeakReference

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionResult
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.MolocoBidTokenCallback
import com.drabenex.xmediator.mediation.moloco.XMediatorMolocoMediationNetwork
import com.drabenex.xmediator.mediation.moloco.utils.loggerCategory
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SAdapter
import com.drabenex.xmediator.mediation.pangle.utils.pangle
import com.drabenex.xmediator.mediation.vungle.VungleBidTokenCallback
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.query.QueryInfo
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ironsource.x8_2
import com.moloco.sdk.publisher.Moloco
import com.pubmatic.sdk.webrendering.mraid.POBMraidRenderer
import com.vungle.ads.VungleAds
import com.drabenex.xmediator.core.api.Banner

import app.billing.ActionFunction

import org.json.JSONObject

// Runs one of several callbacks, chosen by kind, against the captured target.
class AdLoadDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * Returns Unit for kinds 0 through 14, whose work is started asynchronously, and for all other
     * kinds returns whatever the forwarded function returns. The UNCHECKED_CAST suppression covers
     * the casts to SafeContinuation<Any?> and List<Nothing>, which cannot be checked at runtime
     * because generic types are erased.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // Only Success carries an AdRequest, and its value is cast to AdRequest without a
                // check; an Error's payload is cast the same way to AdapterLoadError.
                val result = arg as Either<*, *>
                val adapter = target as GoogleAppOpenAdapter
                when (result) {
                    is Either.Success -> {
                        // selectContext is given both the weakly held activity and the application
                        // context and returns the one to load with. AppOpenLoadCallback is given
                        // the adapter itself, so the callback can reach the adapter's state when
                        // the load finishes.
                        val context = adapter.loadParams.selectContext(adapter.activityWeakReference, adapter.applicationContext)
                        AppOpenAd.load(context, adapter.loadParams.adUnitId, result.value as AdRequest, AppOpenLoadCallback(adapter))
                    }

                    is Either.Error -> adapter.notifyFailedToLoad(result.error as AdapterLoadError, adapter.logger)
                }
                return Unit
            }
            1 -> {
                val result = arg as Either<*, *>
                val adapter = target as BannerAdapter2
                when (result) {
                    is Either.Success -> {
                        val adRequest = result.value as AdRequest
                        // loadAd is skipped when adView is null, and activeAdView is then set to
                        // null as well; otherwise activeAdView points at the view whose load was
                        // just started.
                        adapter.adView?.loadAd(adRequest)
                        adapter.activeAdView = adapter.adView
                    }

                    is Either.Error -> adapter.notifyFailedToLoad(result.error as AdapterLoadError, adapter.logger)
                }
                return Unit
            }
            2 -> {
                val continuation = arg as SafeContinuation<Any?>
                val ad = target as GoogleAdsBannerBiddableAd
                ad.logger.debug(GoogleAdsAdapterGetBidsCallLog)
                val context = ad.context
                // A fresh AdView is created on every bid request and stored on the ad, replacing
                // any earlier one.
                val adView = AdView(context)
                ad.adView = adView
                // Any size other than Phone, Tablet or Mrec falls back to the standard banner; for
                // example, a Tablet request gets LEADERBOARD and an unlisted size gets BANNER.
                val adSize = when (ad.bannerSize) {
                    BannerSize.Phone -> AdSize.BANNER
                    BannerSize.Tablet -> AdSize.LEADERBOARD
                    BannerSize.Mrec -> AdSize.MEDIUM_RECTANGLE
                    else -> AdSize.BANNER
                }
                adView.setAdSize(adSize)
                // The bid slot's bidID is used as the ad unit id.
                adView.setAdUnitId(ad.bidSlot.bidID)
                if (ad.loadParams.blockFocus) {
                    // ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    adView.setDescendantFocusability(393216)
                }
                // The listener is attached before the resolver can start a load on this view. Both
                // this listener and the resolver callback below hold the same continuation.
                ad.adView?.setAdListener(BannerBidListener(ad, continuation))
                // ActionFunction with code 23 carries the ad and the continuation into the
                // resolver's result handling.
                ad.adRequestResolver.loadAd(ActionFunction(23, ad, continuation))
                return Unit
            }
            3 -> {
                val result = arg as Either<*, *>
                val ad = target as GoogleAdsInterstitialAd
                when (result) {
                    is Either.Success -> {
                        val context = ad.loadParams.selectContext(ad.activityWeakReference, ad.applicationContext)
                        // Uses the ad's stored loadCallback rather than a new callback, so every
                        // load of this ad reports through the same object.
                        InterstitialAd.load(context, ad.loadParams.adUnitId, result.value as AdRequest, ad.loadCallback)
                    }

                    is Either.Error -> ad.notifyFailedToLoad(result.error as AdapterLoadError, ad.logger)
                }
                return Unit
            }
            4 -> {
                val continuation = arg as SafeContinuation<Any?>
                val ad = target as GoogleAdsInterstitialBiddableAd
                // Only the resolver is called here; the AdRequest result reaches the
                // ActionFunction with code 24, which carries this ad and the continuation.
                ad.adRequestResolver.loadAd(ActionFunction(24, ad, continuation))
                return Unit
            }
            5 -> {
                val result = arg as Either<*, *>
                val adapter = target as GoogleAdsNativeAdapter
                when (result) {
                    is Either.Success -> {
                        val adRequest = result.value as AdRequest
                        val loadParams = adapter.loadParams
                        // The loader uses the application context rather than an activity. The
                        // same adapter backs both the native ad listener and the general ad
                        // listener.
                        val adLoaderBuilder =
                            AdLoader.Builder(adapter.applicationContext, loadParams.adUnitId)
                                .forNativeAd(NativeAdListener(adapter)).withAdListener(GoogleAdsBannerListener(adapter))
                        val optionsBuilder = NativeAdOptions.Builder()
                        // Configured corner mapped to the value handed to setAdChoicesPlacement
                        val adChoicesPlacement: Int? = when (loadParams.adChoicesPlacement?.toInt()) {
                            // Only 0 and 1 are swapped: a configured 0 is passed as 1 and a
                            // configured 1 as 0, while 2 and 3 pass through. Any other value, or
                            // null, skips setAdChoicesPlacement and leaves the SDK default in
                            // place.
                            0 -> {
                                1
                            }

                            1 -> {
                                0
                            }

                            2 -> {
                                2
                            }

                            3 -> {
                                3
                            }

                            else -> {
                                null
                            }
                        }
                        val logger = adapter.logger
                        // Each option that is applied is logged before it is set on the builder.
                        if (adChoicesPlacement != null) {
                            logger.debug(NativeOptionLogMessage(adapter, adChoicesPlacement, 0))
                            optionsBuilder.setAdChoicesPlacement(adChoicesPlacement)
                        }
                        // Values 0 through 4 pass through unchanged; anything else, including
                        // null, leaves the media aspect ratio unset.
                        val mediaAspectRatio: Int? = when (loadParams.mediaAspectRatio?.toInt()) {
                            0 -> {
                                0
                            }

                            1 -> {
                                1
                            }

                            2 -> {
                                2
                            }

                            3 -> {
                                3
                            }

                            4 -> {
                                4
                            }

                            else -> {
                                null
                            }
                        }
                        if (mediaAspectRatio != null) {
                            logger.debug(NativeOptionLogMessage(adapter, mediaAspectRatio, 1))
                            optionsBuilder.setMediaAspectRatio(mediaAspectRatio)
                        }
                        val options = optionsBuilder.build()
                        val adLoader = adLoaderBuilder.withNativeAdOptions(options).build()
                        // The AdLoader is built fresh for each load and is not kept; loading
                        // starts with the request from the resolver.
                        adLoader.loadAd(adRequest)
                    }

                    is Either.Error -> adapter.notifyFailedToLoad(result.error as AdapterLoadError, adapter.logger)
                }
                return Unit
            }
            6 -> {
                val result = arg as Either<*, *>
                val adapter = target as GoogleAdsRewardedAdapter
                when (result) {
                    is Either.Success -> {
                        // A new WeakReference is built from the activity as it is at call time. If
                        // the activity has already been collected, the reference holds null.
                        val context = adapter.loadParams.selectContext(WeakReference<android.app.Activity>(adapter.activityWeakReference.get()), adapter.applicationContext)
                        // The adapter's stored loadCallback receives the result of every load.
                        RewardedAd.load(context, adapter.loadParams.adUnitId, result.value as AdRequest, adapter.loadCallback)
                    }

                    is Either.Error -> adapter.notifyFailedToLoad(result.error as AdapterLoadError, adapter.logger)
                }
                return Unit
            }
            7 -> {
                val continuation = arg as SafeContinuation<Any?>
                // A query is generated only while the SDK's application context is still there.
                val context = GoogleAdsInitializer.applicationContext.get()
                if (context != null) {
                    val bidder = target as GoogleAdsServerBidder
                    val adFormat = bidder.adFormat
                    // The extras bundle is registered for AdMobAdapter and, together with the
                    // request agent, forms a request used only to generate query info, never to
                    // load an ad.
                    val extras = androidx.core.os.bundleOf("query_info_type" to "requester_type_2")
                    val adRequest =
                        AdRequest.Builder().setRequestAgent("gbid_for_inhouse").addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                            .build()
                    // adFormat comes from the bidder. QueryInfoCallback receives both the bidder
                    // and the continuation that the caller is suspended on.
                    QueryInfo.generate(context, adFormat, adRequest, QueryInfoCallback(bidder, continuation))
                }
                return Unit
            }
            8 -> {
                val continuation = arg as SafeContinuation<Any?>
                val ad = target as GoogleAdsRewardedBiddableAd
                ad.adRequestResolver.loadAd(ActionFunction(25, ad, continuation))
                return Unit
            }
            9 -> {
                val result = arg as Either<*, *>
                val continuation = target as SafeContinuation<Any?>
                // Here the target is the continuation itself, so this kind turns the continuation
                // into a callback that takes an Either and resumes with it unchanged.
                continuation.resume(result)
                return Unit
            }
            10 -> {
                val continuation = arg as SafeContinuation<Any?>
                val network = target as XMediatorMolocoMediationNetwork
                val context = network.context
                // Without a context the continuation is resumed right away with a RequestFailed
                // error named MISSING_ACTIVITY, so the suspended caller gets an error result
                // instead of a token.
                if (context == null) {
                    XMediatorLogger.debug(Category.loggerCategory) { "Bid token not requested: no context" }
                    continuation.resume(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY").error())
                } else {
                    // MolocoBidTokenCallback holds the continuation and is given the outcome of
                    // the token request.
                    Moloco.getBidToken(context, MolocoBidTokenCallback(continuation))
                }
                return Unit
            }
            11 -> {
                val continuation = arg as SafeContinuation<Any?>
                val adapter = target as PangleBannerC2SAdapter
                XMediatorLogger.debug(Category.pangle) { "Banner C2S bid requested" }
                // The bid slot's extraInfo is the identifier passed to loadAd, and the request
                // size copies the banner size's width and height.
                val bidID = adapter.bidSlot.extraInfo
                val bannerSize = adapter.bannerSize
                val size = PAGBannerSize(bannerSize.width, bannerSize.height)
                val request = PAGBannerRequest(size)
                // The adapter builds the load listener around the continuation, so the bid result
                // reaches the suspended caller.
                val loadListener = adapter.loadListener(continuation)
                PAGBannerAd.loadAd(bidID, request, loadListener)
                return Unit
            }
            12 -> {
                val continuation = arg as SafeContinuation<Any?>
                val adapter = target as PangleInterstitialC2SAdapter
                // Same flow as the banner case, but with a default request object and no size.
                PAGInterstitialAd.loadAd(adapter.bidSlot.extraInfo, PAGInterstitialRequest(), adapter.loadListener(continuation))
                return Unit
            }
            13 -> {
                val continuation = arg as SafeContinuation<Any?>
                val adapter = target as PangleRewardedC2SAdapter
                // Same flow as the interstitial case, using the rewarded request and ad types.
                PAGRewardedAd.loadAd(adapter.bidSlot.extraInfo, PAGRewardedRequest(), adapter.loadListener(continuation))
                return Unit
            }
            14 -> {
                val continuation = arg as SafeContinuation<Any?>
                val callback = VungleBidTokenCallback(continuation)
                // For this kind the target is a Context, passed straight to the token request.
                VungleAds.getBiddingToken(target as Context, callback)
                return Unit
            }
            15 -> {
                // From here on, each kind forwards target and arg to a static function and returns
                // its result unchanged; the casts fix which receiver and argument types each kind
                // accepts.
                return com.ironsource.sdk.controller.v_2.c(target as com.ironsource.sdk.controller.v_2, arg as x8_2)
            }
            16 -> {
                return com.moloco.sdk.internal.publisher.n.a(
                    target as com.moloco.sdk.internal.publisher.n,
                    arg as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2
                )
            }
            17 -> {
                return com.moloco.sdk.internal.publisher.nativead.ui.c_2.a(
                    target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.h,
                    arg as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2
                )
            }
            18 -> {
                return com.moloco.sdk.internal.services.bidtoken.c_2.a(
                    target as com.moloco.sdk.internal.services.bidtoken.c_2,
                    arg as oc.o
                )
            }
            19 -> {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.A_2.a(target as ImageBitmap, arg as DrawScope)
            }
            20 -> {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.A_2.a(
                    target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.A_2,
                    arg as String
                )
            }
            21 -> {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b_2.a(
                    target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b_2,
                    arg as io.ktor.client.plugins.h
                )
            }
            22 -> {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d_2.a(
                    target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d_2,
                    arg as io.ktor.client.plugins.h
                )
            }
            23 -> {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2.a(
                    target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2,
                    arg as List<Nothing>
                )
            }
            24 -> {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c_2.a.a(
                    target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c_2,
                    arg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2
                )
            }
            25 -> {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.a_2.a(
                    target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h,
                    arg as DisposableEffectScope
                )
            }
            26 -> {
                // The Boolean is unboxed here, so a null or non-Boolean arg throws before the
                // call.
                val start = arg as Boolean
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.h.a(
                    target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.k,
                    start
                )
            }
            27 -> {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.z_2.a(
                    target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.z_2,
                    arg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2
                )
            }
            28 -> {
                // Passes the overlay listener and the JSON payload on, and returns the result.
                return POBMraidRenderer.b(target as POBMraidRenderer.POBCTAOverlayDataListener, arg as JSONObject)
            }
            else -> {
                // Every kind not matched above, negative values included, is treated as impression
                // tracking for a Banner.
                return Banner.handleImpressionTracking(target as Banner, arg as ImpressionResult)
            }
        }
    }
}
