/*
 * One class implements many unrelated single-method callback interfaces. Each interface method
 * casts the untyped fields first and second to the objects its caller packed in, then forwards
 * them with the callback's own arguments to one target call. Methods with more than one target
 * switch on kind, with an else branch as the fallback for every other code; the rest ignore kind.
 * A listener built with the wrong kind or pair of objects fails with ClassCastException when the
 * callback arrives. A private helper ties a coroutine Deferred to a future completer.
 */
package app.ui2

import android.Manifest
import android.os.Trace
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.core.CameraX
import androidx.camera.core.impl.Config
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.TextRangeLayoutMeasureResult
import androidx.compose.foundation.text.TextRangeLayoutMeasureScope
import androidx.compose.foundation.text.TextRangeScopeMeasurePolicy
import androidx.compose.ui.text.AnnotatedString
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.Fragment
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.FlagSet
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener
import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter
import com.applovin.mediation.adapters.GoogleMediationAdapter
import com.applovin.mediation.adapters.UnityAdsMediationAdapter
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.drabenex.xmediator.core.domain.cmp.CMPError
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleUMPCMPProvider
import com.google.ads.mediation.applovin.AppLovinInitializer
import com.google.ads.mediation.applovin.AppLovinWaterfallAppOpenAd
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.unity3d.ads.IUnityAdsTokenListener
import app.billing.ActionFunction
import app.properties.PropertyCallback
import kotlinx.coroutines.Deferred as DeferredResult
import async.ResultContinuation
import events.Event
import events.EventSink
import pipeline.ChannelBinding
import pipeline.ChannelHandler
import kotlin.Unit

/**
 * The meaning of first and second changes with the method and kind. For example, kind 0 in
 * onFailure expects a LocationManager2 and an (Exception) -> Unit.
 */
class DispatchListener(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : OnFailureListener, ActivityResultCallback<Any?>, ChannelHandler, Config.OptionMatcher,
    CallbackToFutureAdapter.Resolver<Any?>, TextRangeScopeMeasurePolicy, PropertyCallback, ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>, DefaultTrackSelector.TrackInfo.Factory, EventSink,
    OnUserEarnedRewardListener, IUnityAdsTokenListener, AppLovinSdk.SdkInitializationListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    AppLovinInitializer.OnInitializeSuccessListener {

    /**
     * Kind 0 handles a failed location-settings check started by checkGpsEnabled. Every other kind
     * treats the failure as a failed last-location fetch from requestCurrentLocation and falls
     * back to continuous updates.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> {
                val lm = first as LocationManager2
                // This is cleared before either branch so that the next checkGpsEnabled call is
                // not dropped by its in-progress guard.
                lm.checkInProgress = false
                // A resolvable failure can be fixed by showing a system dialog, so it is passed to
                // the callback in second. Any other failure is only logged and reported through
                // errorListener.
                if (e is ResolvableApiException) {
                    Log.d("LocationManager", "GPS is disabled, prompting user to enable...")
                    @Suppress("UNCHECKED_CAST")
                    val onDialog = second as ((Exception) -> Unit)
                    onDialog(e)
                } else {
                    androidx.compose.material3.internal.b_2.C("GPS check failed: ", e.message, "LocationManager")
                    lm.errorListener?.notifyError("GPS is not available on this device")
                }
            }
            else -> {
                androidx.compose.material3.internal.b_2.C(
                    "Error getting last known location: ",
                    e.message,
                    "LocationManager",
                )
                val lm = first as LocationManager2
                // Clearing this lets a later requestCurrentLocation call pass its in-progress
                // guard, while startLocationUpdates keeps tracking going in the meantime.
                lm.updateInProgress = false
                lm.startLocationUpdates()
            }
        }
    }

    /**
     * Receives the map of permission name to grant result from a multiple-permission request. It
     * returns before recording anything if the fragment is no longer added, because requireContext
     * would throw. Otherwise it records consent per permission group, and when a location
     * permission was granted it starts a GPS settings check whose completion goes to
     * ActionFunction kind 5.
     */
    override fun onActivityResult(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val permissions = result as Map<String, Boolean>

        val lm = first as LocationManager2
        val fragment = second as Fragment
        if (!fragment.isAdded) return

        PermissionUtils.updateConsentFromResults(permissions)
        // A permission missing from the map counts as denied.
        val fineLocationGranted = permissions[Manifest.permission.ACCESS_FINE_LOCATION] ?: false
        val coarseLocationGranted = permissions[Manifest.permission.ACCESS_COARSE_LOCATION] ?: false

        // Coarse access alone is enough to start the GPS check.
        if (fineLocationGranted || coarseLocationGranted) {
            lm.checkGpsEnabled(fragment.requireContext(), ActionFunction(5, fragment, lm))
        }
    }

    /**
     * Fans each event out to two sinks in order. First receives it before second, and an exception
     * thrown by first keeps second from receiving it.
     */
    override fun dispatch(event: Event) {
        (first as EventSink).dispatch(event)
        (second as EventSink).dispatch(event)
    }

    // Runs the bound handler inside a named trace section.
    override fun handle(ctx: app.database.BasicQueryTransformer.ChannelContext): Any? {
        val sectionName = first as String
        val binding = second as ChannelBinding
        // beginSection sits inside the try, so endSection in finally still runs when the handler
        // throws. The handler's result is returned unchanged.
        try {
            Trace.beginSection(sectionName)
            return binding.handler.handle(ctx)
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Kind 5 passes the completer to the camera provider call, together with the provider and
     * CameraX instance. Every other kind ties the completer to the Deferred in first, with second
     * as the tag.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (kind) {
            5 -> ProcessCameraProvider.c(first as ProcessCameraProvider, second as CameraX, completer)
            else -> attachDeferred(first as DeferredResult<*>, second, completer)
        }
    }

    /**
     * Kind 19 expects an IntArray in second, and every other kind expects a String. Both forward
     * the parameters in first with the track group, priority and indices.
     */
    override fun create(priority: Int, group: TrackGroup, indices: IntArray?): List<*> {
        return when (kind) {
            19 -> DefaultTrackSelector.d(first as DefaultTrackSelector.Parameters, second as IntArray, priority, group, indices)
            else -> DefaultTrackSelector.b(first as DefaultTrackSelector.Parameters, second as String, priority, group, indices)
        }
    }

    /**
     * Iteration-finished form: forwards the collector in first, the player in second, the listener
     * and the flag set.
     */
    override fun invoke(p1: Any, p2: FlagSet) {
        DefaultAnalyticsCollector.G(
            first as DefaultAnalyticsCollector,
            second as Player,
            p1 as AnalyticsListener,
            p2,
        )
    }

    /**
     * Listener-event form: first always holds the event time, and kind picks the payload type
     * expected in second. For example, kind 13 expects Tracks, and any kind other than 8, 9 or 11
     * through 17 expects TrackSelectionParameters.
     */
    override fun invoke(p1: Any) {
        val l2 = p1 as AnalyticsListener
        val args = first as AnalyticsListener.EventTime
        when (kind) {
            8 -> DefaultAnalyticsCollector.U(args, second as PlaybackParameters, l2)
            9 -> DefaultAnalyticsCollector.j0(args, second as Player.Commands, l2)
            11 -> DefaultAnalyticsCollector.l0(args, second as AudioAttributes, l2)
            12 -> DefaultAnalyticsCollector.e0(args, second as Metadata, l2)
            13 -> DefaultAnalyticsCollector.h0(args, second as Tracks, l2)
            14 -> @Suppress("UNCHECKED_CAST") DefaultAnalyticsCollector.Y(args, second as List<Cue?>, l2)
            15 -> DefaultAnalyticsCollector.c0(args, second as DeviceInfo, l2)
            16 -> DefaultAnalyticsCollector.f(args, second as VideoSize, l2)
            17 -> DefaultAnalyticsCollector.B(args, second as CueGroup, l2)
            else -> DefaultAnalyticsCollector.r(args, second as TrackSelectionParameters, l2)
        }
    }

    override fun measure(measurable: TextRangeLayoutMeasureScope): TextRangeLayoutMeasureResult =
        TextLinkScope.a(first as TextLinkScope, second as AnnotatedString.Range, measurable)

    /**
     * Kind 23 routes the reward to the ad manager adapter, and every other kind routes it to the
     * other Google adapter. Second holds a String in both cases.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        when (kind) {
            23 -> GoogleAdManagerMediationAdapter.a(first as GoogleAdManagerMediationAdapter, second as String, item)
            else -> GoogleMediationAdapter.a(first as GoogleMediationAdapter, second as String, item)
        }
    }

    /**
     * Returns the forwarded call's Boolean unchanged to the code that is iterating the options.
     */
    override fun onOptionMatched(option: Config.Option<*>): Boolean =
        CaptureRequestOptions.Builder.a(first as CaptureRequestOptions.Builder, second as Config, option)

    override fun onUnityAdsTokenReady(token: String) {
        UnityAdsMediationAdapter.a(first as UnityAdsMediationAdapter, second as MaxSignalCollectionListener, token)
    }

    override fun onInitializeSuccess() {
        AppLovinWaterfallAppOpenAd.a(first as AppLovinWaterfallAppOpenAd, second as String)
    }

    /**
     * Turns a consent-info update failure into an error result that carries the form's error code
     * and message. It then resumes the continuation in first with that result, so the suspended
     * consent request ends with a failure.
     */
    override fun onConsentInfoUpdateFailure(i: FormError) {
        val origin = first as ResultContinuation
        (second as XMediatorGoogleUMPCMPProvider).javaClass
        val result = error(CMPError.RequirementsUpdateFailed(i.errorCode, i.message))
        origin.resumeWith(result)
    }

    /**
     * On SDK initialization this sets the static flag n.b to true, logs a value built from the
     * configuration, and resumes the continuation in second with a success of Unit.
     */
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        com.drabenex.xmediator.mediation.applovin.internal.n.b = true
        XMediatorLogger.info(
            (first as com.drabenex.xmediator.mediation.applovin.a_2).h,
            com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure.d_2(configuration, 4),
        )
        val result = success(Unit)
        (second as SafeContinuation<Any?>).resume(result)
    }
}

/**
 * Completes a future's completer from a coroutine's Deferred: its value, its cancellation or its
 * failure. The tag names the future in its toString.
 */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
private fun attachDeferred(deferred: DeferredResult<*>, tag: Any?, completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
    // A null cause means normal completion, so getCompleted returns the value without throwing. A
    // CancellationException cancels the future rather than failing it, and any other cause fails
    // it with that throwable.
    deferred.invokeOnCompletion { cause ->
        when (cause) {
            null -> completer.set(deferred.getCompleted())
            is java.util.concurrent.CancellationException -> completer.setCancelled()
            else -> completer.setException(cause)
        }
    }
    return tag
}
