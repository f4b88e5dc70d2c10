/*
 * Runs one deferred callback, chosen by an integer kind, using three captured values that are
 * fixed at construction and cast only when run() executes. Kinds 0 to 16 and 20 to 28 each cast
 * the values and forward them to a single helper or instance method. Kinds 17 to 19 make billing
 * queries through reflection, and FensaTix guards each of them: every throwable is reported there
 * and does not escape run(). Any other kind takes the fallback branch, which stores a queue of
 * media periods in a queue tracker and refreshes its timelines.
 */
package com.unity3d.ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.ImageView

import com.facebook.appevents.iap.InAppPurchaseUtils
import com.google.common.collect.ImmutableList
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.A3_2
import com.inmobi.media.Ao
import com.inmobi.media.Bj
import com.inmobi.media.Ik
import com.inmobi.media.Tk
import com.inmobi.media.core.config.models.AdConfig
import com.inmobi.media.gi
import com.inmobi.media.ho
import com.inmobi.media.l1_2
import com.inmobi.media.la_2
import com.inmobi.media.na_2
import com.inmobi.media.xa_2
import com.inmobi.media.yj
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.core.properties.SdkProperties
import com.unity3d.services.core.webview.WebView
import com.vungle.ads.AnalyticsClient
import com.vungle.ads.internal.downloader.AssetDownloadListener
import com.vungle.ads.internal.downloader.AssetDownloader
import com.vungle.ads.internal.downloader.DownloadRequest
import com.vungle.ads.internal.load.DefaultAdLoader
import com.vungle.ads.internal.load.`DefaultAdLoader$fetchAdMetadata$1`
import com.vungle.ads.internal.model.Placement
import com.vungle.ads.internal.network.Response
import com.vungle.ads.internal.protos.Sdk
import com.vungle.ads.internal.util.LogEntry

import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig
import io.appmetrica.analytics.impl.L0_2
import io.appmetrica.analytics.impl.b0
import io.appmetrica.analytics.impl.u1_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.bidmachine.AdPlacementConfig
import io.bidmachine.BidMachine
import io.bidmachine.BidTokenCallback
import io.bidmachine.media3.common.Format
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener
import io.bidmachine.media3.exoplayer.source.MediaSource
import io.bidmachine.media3.exoplayer.source.preload.BasePreloadManager
import io.bidmachine.media3.exoplayer.source.preload.PreloadException
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd
import io.bidmachine.rendering.ad.view.AdView
import io.bidmachine.util.Executable
import io.bidmachine.util.IntentUtilsKt
import io.bidmachine.util.viewabilitytracker.model.ActionEvent

import java.lang.reflect.Proxy

import kotlin.Pair
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref.ObjectRef

import org.json.JSONObject

import playlist.QueueUpdate

import iap.BillingWrapper
import iap.BillingWrapperInvocationHandler
import iap.DialogKeyListener
import iap.InAppPurchaseLogger
import iap.ParameterMap
import iap.ParameterMapInvocationHandler
import iap.ReflectionInvoker
import iap.WaterfallResultProvider

import mediasource.WaterfallResultMapper

import playback.PeriodInfo
import playback.PlayerAnalyticsBridge

import tracker.RegistrationRequester

import app.fensatix.FensaTix

/**
 * Runs one of several deferred callbacks, selected by [kind], with the captured
 * [target], [payload] and [argument].
 */
class CallbackDispatcher : Runnable {

    /**
     * Selects the branch in run(). Values 0 through 28 each have their own branch; any other
     * value, including a negative one, falls through to the period-queue branch.
     */
    @JvmField
    val kind: Int

    /**
     * Usually the receiver or first argument of the forwarded call. It is cast only inside run(),
     * so a wrong type fails there with ClassCastException, not at construction.
     */
    @JvmField
    val target: Any?

    @JvmField
    val argument: Any?

    @JvmField
    val payload: Any?

    constructor(kind: Int, payload: String?, target: Any?, argument: Any?) {
        // This overload accepts only a String (or null) payload, and kind comes first. Because
        // kind sits in a different position in each constructor, calls to the two overloads
        // resolve to different signatures.
        this.kind = kind
        this.target = target
        this.argument = argument
        this.payload = payload
    }

    /**
     * General overload for any payload type, with kind as the third parameter.
     */
    constructor(target: Any?, payload: Any?, kind: Int, argument: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.argument = argument
    }

    /**
     * Every cast below is to a non-null type, so a null target, payload or argument throws
     * NullPointerException when this runs, except where the value reaches only a reflective call.
     */
    override fun run() {
        when (kind) {
            0 -> {
                UnityAds.c(target as IUnityAdsLoadListener, payload as String, argument as Throwable)
            }

            1 -> {
                // The argument is passed before the payload here. The call order differs between
                // branches, so check each one before reordering the fields.
                LoadOperationState.b(target as LoadOperationState, argument as UnityAds.UnityAdsLoadError, payload as String)
            }

            2 -> {
                // As in kind 1, the error from argument is passed ahead of the string payload.
                SdkProperties.a(target as IUnityAdsInitializationListener, argument as UnityAds.UnityAdsInitializationError, payload as String)
            }

            3 -> {
                WebView.b(target as WebView, payload as String, argument as ValueCallback<*>)
            }

            4 -> {
                AnalyticsClient.d(target as Sdk.SDKError.Reason, payload as String, argument as LogEntry)
            }

            5 -> {
                // Payload is the downloader itself, and the request arrives as the first
                // parameter.
                AssetDownloader.a(target as DownloadRequest, payload as AssetDownloader, argument as AssetDownloadListener)
            }

            6 -> {
                `DefaultAdLoader$fetchAdMetadata$1`.b(target as DefaultAdLoader, payload as Placement, argument as Response<*>)
            }

            7 -> {
                L0_2.a(target as L0_2, argument as PluginErrorDetails, payload as String)
            }

            8 -> {
                b0.a(target as b0, payload as Context, argument as AppMetricaLibraryAdapterConfig)
            }

            // Unlike the other simple branches, this one calls an instance method on the target
            // rather than a static helper.
            9 -> {
                (target as u1_2).b(payload as Context, argument as AppMetricaConfig)
            }

            10 -> {
                BidMachine.b(target as BidTokenCallback, payload as Context, argument as AdPlacementConfig)
            }

            11 -> {
                AudioRendererEventListener.EventDispatcher.c(target as AudioRendererEventListener.EventDispatcher, payload as Format, argument as DecoderReuseEvaluation)
            }

            12 -> {
                DrmSessionEventListener.EventDispatcher.c(target as DrmSessionEventListener.EventDispatcher, payload as DrmSessionEventListener, argument as Exception)
            }

            13 -> {
                BasePreloadManager.d(target as BasePreloadManager<*>, payload as PreloadException, argument as MediaSource)
            }

            14 -> {
                FullScreenAd.q(target as FullScreenAd, payload as ActionEvent, argument as io.bidmachine.util.Error)
            }

            15 -> {
                AdView.y(target as AdView, payload as ActionEvent, argument as io.bidmachine.util.Error)
            }

            16 -> {
                IntentUtilsKt.b(target as Context, payload as String, argument as Executable)
            }

            17 -> {
                // The target is a reference holder, and its element is read only here. A value
                // stored into it after this dispatcher was built is the one used.
                val billingClientWrapper = target as ObjectRef<*>
                val billingClientVersion = payload as InAppPurchaseUtils.BillingClientVersion
                val context = argument as Context
                // While InAppPurchaseLogger is flagged as crashing, the subscription history query
                // is skipped entirely. Otherwise any throwable goes to FensaTix instead of
                // escaping run().
                if (!FensaTix.isObjectCrashing(InAppPurchaseLogger::class.java)) {
                    // Runs a subscription-history query, passing a provider built from the billing
                    // client version, the context and 1.
                    try {
                        (billingClientWrapper.element as DialogKeyListener).queryPurchaseHistory(
                            InAppPurchaseUtils.IAPProductType.SUBS,
                            WaterfallResultProvider(billingClientVersion, context, 1)
                        )
                    } catch (e: Throwable) {
                        // Reports the throwable under the InAppPurchaseLogger class, so a failure
                        // in the query does not propagate to the thread running this callback.
                        FensaTix.handleThrowable(InAppPurchaseLogger::class.java, e)
                    }
                }
            }

            18 -> {
                val wrapper = target as BillingWrapper
                val productType = payload as InAppPurchaseUtils.IAPProductType
                val completionHandler = argument as Runnable
                // The whole query is skipped while the BillingWrapper class is flagged as
                // crashing.
                if (!FensaTix.isObjectCrashing(BillingWrapper::class.java)) {
                    try {
                        // Builds a dynamic proxy implementing the wrapper's listener interface.
                        // Billing client callbacks are routed to an invocation handler that holds
                        // the wrapper, the product type and the completion handler.
                        val listener = Proxy.newProxyInstance(
                            wrapper.listenerClass.classLoader,
                            arrayOf(wrapper.listenerClass),
                            BillingWrapperInvocationHandler(wrapper, productType, completionHandler)
                        )
                        val billingClientClass = wrapper.billingClientClass
                        val queryMethod = wrapper.queryMethod
                        // Checks the flag on this wrapper instance, which is separate from the
                        // class-level check above.
                        val crashing = FensaTix.isObjectCrashing(wrapper)
                        // The client stays null if the instance is flagged or its getter throws,
                        // and the null is still handed to the reflective call below.
                        var billingClient: Any? = null
                        if (!crashing) {
                            try {
                                billingClient = wrapper.billingClient
                            } catch (e: Throwable) {
                                FensaTix.handleThrowable(wrapper, e)
                            }
                        }
                        // Invokes the query method on the client reflectively, passing the product
                        // type's b value and the proxy listener.
                        ReflectionInvoker.invokeMethod(billingClientClass, billingClient, queryMethod, productType.b, listener)
                    } catch (e: Throwable) {
                        // Catches failures from proxy creation and from the reflective invocation,
                        // and reports them under the class, not the instance.
                        FensaTix.handleThrowable(BillingWrapper::class.java, e)
                    }
                }
            }

            19 -> {
                val wrapper = target as ParameterMap
                val productType = payload as InAppPurchaseUtils.IAPProductType
                val completionHandler = argument as Runnable
                // Same pattern as kind 18, but the query takes a built parameters object instead
                // of a raw product type.
                if (!FensaTix.isObjectCrashing(ParameterMap::class.java)) {
                    try {
                        // Here the invocation handler receives the product type and completion
                        // handler packed together in an array.
                        val listener = Proxy.newProxyInstance(
                            wrapper.listenerClass.classLoader,
                            arrayOf(wrapper.listenerClass),
                            ParameterMapInvocationHandler(wrapper, arrayOf<Any?>(productType, completionHandler))
                        )
                        val billingClientClass = wrapper.billingClientClass
                        val queryMethod = wrapper.queryMethod
                        val crashing = FensaTix.isObjectCrashing(wrapper)
                        // Stays null if the wrapper is flagged or the builder chain throws; the
                        // query is then invoked with null parameters.
                        var queryParams: Any? = null
                        val billingClient: Any?
                        if (!crashing) {
                            // A throwing getter yields null after the throwable is reported, so
                            // the steps that follow still run.
                            billingClient = try {
                                wrapper.billingClient
                            } catch (e: Throwable) {
                                FensaTix.handleThrowable(wrapper, e)
                                null
                            }
                        } else {
                            billingClient = null
                        }
                        val builderClass = wrapper.builderClass
                        // The flag is read again rather than reusing the earlier result, so its
                        // current state decides whether the builder chain runs.
                        if (!FensaTix.isObjectCrashing(wrapper)) {
                            try {
                                // builder = newBuilder(); builder.setProductType(type); params = builder.build()
                                queryParams = ReflectionInvoker.invokeMethod(
                                    builderClass,
                                    ReflectionInvoker.invokeMethod(
                                        builderClass,
                                        ReflectionInvoker.invokeMethod(wrapper.paramsClass, null, wrapper.newBuilderMethod),
                                        wrapper.setProductTypeMethod,
                                        productType.b
                                    ),
                                    wrapper.buildMethod
                                )
                            } catch (e: Throwable) {
                                // A failure anywhere in the three nested reflective calls leaves
                                // the parameters null.
                                FensaTix.handleThrowable(wrapper, e)
                            }
                        }
                        // Invokes the query with the possibly null client and parameters, plus the
                        // proxy listener.
                        ReflectionInvoker.invokeMethod(billingClientClass, billingClient, queryMethod, queryParams, listener)
                    } catch (e: Throwable) {
                        FensaTix.handleThrowable(ParameterMap::class.java, e)
                    }
                }
            }

            20 -> {
                A3_2.a(target as A3_2, payload as ViewGroup, argument as Ao)
            }

            21 -> {
                // The target is cast to l1_2, while the Ik instance travels as the payload.
                Ik.a(target as l1_2, payload as Ik, argument as InMobiAdRequestStatus)
            }

            22 -> {
                Tk.b(target as InMobiUnifiedIdInterface, payload as JSONObject, argument as Error)
            }

            23 -> {
                // The config object is the target, and the ho instance comes as the payload.
                ho.a(target as AdConfig.WebAssetCacheConfig, payload as ho, argument as Context)
            }

            24 -> {
                l1_2.a(target as l1_2, payload as Function0<*>, argument as Function1<*, *>)
            }

            25 -> {
                la_2.a(target as la_2, payload as gi, argument as Context)
            }

            26 -> {
                // Same static name as kind 25 but a different overload, selected by the payload
                // and argument types.
                la_2.a(target as la_2, payload as na_2, argument as Activity)
            }

            27 -> {
                // As in kinds 1 and 2, the argument precedes the string payload in the call.
                xa_2.a(target as gi, argument as xa_2, payload as String)
            }

            28 -> {
                yj.a(target as Bj, payload as ImageView, argument as Pair<*, *>)
            }

            else -> {
                // Fallback for every unmatched kind. The payload must be a queue update whose
                // periods replace the tracker's queue.
                val bridge = target as PlayerAnalyticsBridge
                val queue = (payload as QueueUpdate).periods()
                val collector = bridge.collector
                // Throws NullPointerException if the collector has no player.
                val player = collector.player!!
                val queueTracker = collector.queueTracker
                // Stores the period list through ImmutableList.q before the empty check, so an
                // empty update still replaces the stored queue.
                queueTracker.queue = ImmutableList.q(queue)
                // Playing and reading periods change only for a non-empty queue. For example, with
                // three periods the first becomes the playing period and the argument becomes the
                // reading period; with none, both keep their previous values.
                if (!queue.isEmpty()) {
                    queueTracker.playingPeriod = queue.get(0) as WaterfallResultMapper
                    queueTracker.readingPeriod = argument as WaterfallResultMapper
                }
                // A current period is looked up only when none is set. The lookup uses the player,
                // the stored queue, the playing period and the tracker's period.
                if (queueTracker.currentPeriod == null) {
                    queueTracker.currentPeriod = RegistrationRequester.findCurrentPeriod(
                        player,
                        queueTracker.queue as ImmutableList<*>,
                        queueTracker.playingPeriod as WaterfallResultMapper?,
                        queueTracker.period as PeriodInfo?
                    )
                }
                // The timelines are refreshed from the player's current timeline on every run,
                // whether or not the queue was empty.
                queueTracker.updateTimelines(player.currentTimeline)
            }
        }
    }
}
